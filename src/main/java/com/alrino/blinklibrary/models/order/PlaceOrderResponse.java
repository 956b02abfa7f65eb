/*
 * Pairs the common status and message with the OrderData just created.
 */
package com.alrino.blinklibrary.models.order;

import com.alrino.blinklibrary.models.StatusResponse;

/**
 * The backend's answer to placing an order: the order it created.
 */
public class PlaceOrderResponse extends StatusResponse {
    private OrderData data;

    public OrderData getData() {
        return data;
    }
}
