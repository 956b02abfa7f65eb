/*
 * Network failures go to ApiClient2.handleFailure together with the owner. Responses are delegated
 * to the owner's inner Result, built with 21 and false.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.order.SectionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a menu section's answer to the owner's callback as code 21, or its error as code 0.
 */
public class SectionCallback implements Callback<SectionResponse> {

    public final ApiClient2 owner;

    public SectionCallback(ApiClient2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<SectionResponse> call, Throwable t) {
        ApiClient2.handleFailure(owner, t);
    }

    @Override
    public void onResponse(Call<SectionResponse> call, Response<SectionResponse> response) {
        // A fresh Result is created for each response, so no state carries over between calls.
        owner.new Result<SectionResponse>(21, false).onResponse(call, response);
    }
}
