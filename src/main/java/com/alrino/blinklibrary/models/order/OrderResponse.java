/*
 * Pairs the common status and message with the account's list of OrderData.
 */
package com.alrino.blinklibrary.models.order;

import com.alrino.blinklibrary.models.StatusResponse;

import java.util.List;

/**
 * The backend's answer with the account's orders.
 */
public class OrderResponse extends StatusResponse {
    private List<OrderData> data;

    public List<OrderData> getData() {
        return data;
    }
}
