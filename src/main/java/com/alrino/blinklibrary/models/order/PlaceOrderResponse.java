package com.alrino.blinklibrary.models.order;

/**
 * The backend's answer to placing an order: the order it created.
 */
public class PlaceOrderResponse {
    private String status;
    private String msg;
    private OrderData data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public OrderData getData() {
        return data;
    }
}
