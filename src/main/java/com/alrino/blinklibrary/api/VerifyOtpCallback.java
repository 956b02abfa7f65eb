package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.VerifyOtpResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes both outcomes to static helpers on ApiClient2, passing the stored owner.
 */
public class VerifyOtpCallback implements Callback<VerifyOtpResponse> {
    public final ApiClient2 owner;

    public VerifyOtpCallback(ApiClient2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<VerifyOtpResponse> call, Throwable t) {
        ApiClient2.handleFailure(owner, t);
    }

    @Override
    public void onResponse(Call<VerifyOtpResponse> call, Response<VerifyOtpResponse> response) {
        // A right code signs in, so the answer goes on as a login result (12).
        ApiClient2.handleResponse(owner, response, 12);
    }
}
