/*
 * Retrofit callback for the restaurant geofence request that forwards failures to
 * ApiClient2.handleFailure and responses to ApiClient2.handleResponse with the value 65, each
 * together with the owning client.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeofenceCallback implements Callback<RestaurantGeofenceResponse> {
    public final ApiClient2 client;

    public GeofenceCallback(ApiClient2 client) {
        this.client = client;
    }

    @Override
    public void onFailure(Call<RestaurantGeofenceResponse> call, Throwable t) {
        ApiClient2.handleFailure(client, t);
    }

    @Override
    public void onResponse(Call<RestaurantGeofenceResponse> call, Response<RestaurantGeofenceResponse> response) {
        // Retrofit calls this for every HTTP status, so error codes arrive here rather than in
        // onFailure.
        ApiClient2.handleResponse(client, response, 65);
    }
}
