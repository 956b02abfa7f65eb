/*
 * Adds a Data object carrying the new favourite's id to the common status and message; nothing
 * here sets the fields.
 */
package com.alrino.blinklibrary.models;

/**
 * The backend's answer to marking a dish favourite, with the favourite's id.
 */
public class AddFavouriteDishResponse extends StatusResponse {
    private Data data;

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
