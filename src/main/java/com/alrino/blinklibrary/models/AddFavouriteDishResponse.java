package com.alrino.blinklibrary.models;

/**
 * The backend's answer to marking a dish favourite, with the favourite's id.
 */
public class AddFavouriteDishResponse {
    private String status;
    private String msg;
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String id;

        public String getId() {
            return id;
        }
    }
}
