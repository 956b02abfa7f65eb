package com.alrino.blinklibrary.models.order;

import java.util.List;

/**
 * The backend's answer with the account's orders.
 */
public class OrderResponse {
    private String status;
    private String msg;
    private List<OrderData> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<OrderData> getData() {
        return data;
    }
}
