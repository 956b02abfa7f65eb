package com.alrino.blinklibrary.models.category;

/**
 * The backend's answer with the restaurant.
 */
public class RestaurantResponse {
    private String status;
    private Restaurant data;

    public String getStatus() {
        return status;
    }

    public Restaurant getData() {
        return data;
    }
}
