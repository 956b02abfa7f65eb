package com.alrino.blinklibrary.models.order;

import java.util.List;

/**
 * The backend's answer with a list of dishes.
 */
public class DishListResponse {
    private String status;
    private String msg;
    private List<Dishes> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<Dishes> getData() {
        return data;
    }
}
