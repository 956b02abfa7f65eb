/*
 * Pairs the common status and message with a plain list of Dishes.
 */
package com.alrino.blinklibrary.models.order;

import com.alrino.blinklibrary.models.StatusResponse;

import java.util.List;

/**
 * The backend's answer with a list of dishes.
 */
public class DishListResponse extends StatusResponse {
    private List<Dishes> data;

    public List<Dishes> getData() {
        return data;
    }
}
