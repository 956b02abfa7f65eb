package com.alrino.blinklibrary.models;

import com.alrino.blinklibrary.models.order.Dishes;

import java.util.List;

/**
 * The backend's answer with the home screen's trending rows.
 */
public class TrendingResponse {
    private String status;
    private List<Data> data;

    public String getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    /** A trending row: its title and dishes. */
    public static class Data {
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
