package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.login.SendSmsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendSmsCallback implements Callback<SendSmsResponse> {

    public final ApiClient2 owner;
    public final int code;

    public SendSmsCallback(ApiClient2 owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void onFailure(Call<SendSmsResponse> call, Throwable t) {
        ApiClient2.handleFailure(owner, t);
    }

    @Override
    public void onResponse(Call<SendSmsResponse> call, Response<SendSmsResponse> response) {
        // Both outcomes go to ApiClient2's shared handlers; the code tells a first send (45) from
        // a resend or call (46).
        ApiClient2.handleResponse(owner, response, code);
    }
}
