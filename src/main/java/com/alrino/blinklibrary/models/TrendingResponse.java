/*
 * Pairs the common status and message with trending rows, each holding a title and its list of
 * Dishes.
 */
package com.alrino.blinklibrary.models;

import com.alrino.blinklibrary.models.order.Dishes;

import java.util.List;

/**
 * The backend's answer with the home screen's trending rows.
 */
public class TrendingResponse extends StatusResponse {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /** A trending row: its title and dishes. */
    public static class Data {
        /**
         * A row's heading and its dishes come together in one Data entry.
         */
        private String title;
        private List<Dishes> dishes;

        public String getTitle() {
            return title;
        }

        public List<Dishes> getDishes() {
            return dishes;
        }
    }
}
