/*
 * Retrofit callback for an order request that reports to the callback on its ApiClient2 owner.
 * Failures go to ApiClient2.handleFailure, a 401 sends a local PUSH_LOGOUT broadcast, and only a
 * 200 delivers the body with code 16.
 */
package com.alrino.blinklibrary.api;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.models.order.OrderResponse;
import com.alrino.blinklibrary.utilities.Global;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCallback implements Callback<OrderResponse> {

    public final ApiClient2 owner;

    public OrderCallback(ApiClient2 owner) {
        this.owner = owner;
    }


    @Override
    public void onFailure(Call<OrderResponse> call, Throwable t) {
        ApiClient2.handleFailure(owner, t);
    }

    @Override
    public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
        // A 401 broadcasts PUSH_LOGOUT and returns before the callback check, so it fires even
        // with no callback.
        if (response.code() == 401) {
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("PUSH_LOGOUT"));
            return;
        }

        // Without a callback, no non-401 result is reported.
        if (owner.callback == null) return;

        // Any status other than 200 or 401 is ignored.
        if (response.code() == 200) {
            owner.callback.onApiResponse(16, response.body());
        }
    }


}
