package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.VerifyOtpResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes both outcomes to static helpers on OtpRequestHandler, passing the stored handler.
 */
public class VerifyOtpCallback implements Callback<VerifyOtpResponse> {
    public final OtpRequestHandler handler;

    public VerifyOtpCallback(OtpRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Call<VerifyOtpResponse> call, Throwable t) {
        OtpRequestHandler.handleFailure(handler, t);
    }

    @Override
    public void onResponse(Call<VerifyOtpResponse> call, Response<VerifyOtpResponse> response) {
        // The value 44 is passed through to the shared handler unchanged.
        OtpRequestHandler.handleResponse(handler, response, 44);
    }
}
