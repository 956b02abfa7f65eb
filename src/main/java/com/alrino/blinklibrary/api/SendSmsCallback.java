package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.login.SendSmsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendSmsCallback implements Callback<SendSmsResponse> {

    public final ApiClient2 owner;

    public SendSmsCallback(ApiClient2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<SendSmsResponse> call, Throwable t) {
        ApiClient2.handleFailure(owner, t);
    }

    @Override
    public void onResponse(Call<SendSmsResponse> call, Response<SendSmsResponse> response) {
        // Both outcomes go to ApiClient2's shared handlers; 42 is this call's result code,
        // distinct from the 16 used for orders.
        ApiClient2.handleResponse(owner, response, 42);
    }
}
