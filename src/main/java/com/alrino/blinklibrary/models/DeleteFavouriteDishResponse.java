package com.alrino.blinklibrary.models;

/**
 * The backend's answer to unmarking a favourite dish.
 */
public class DeleteFavouriteDishResponse {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
