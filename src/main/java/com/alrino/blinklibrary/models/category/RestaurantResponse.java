/*
 * Pairs the common status and message with one Restaurant under data.
 */
package com.alrino.blinklibrary.models.category;

import com.alrino.blinklibrary.models.StatusResponse;

/**
 * The backend's answer with the restaurant.
 */
public class RestaurantResponse extends StatusResponse {
    private Restaurant data;

    public Restaurant getData() {
        return data;
    }
}
