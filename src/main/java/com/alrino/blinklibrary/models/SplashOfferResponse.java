/*
 * Pairs the common status and message with a list of offers, each an image plus the dish or brand
 * name it leads to.
 */
package com.alrino.blinklibrary.models;

import com.alrino.blinklibrary.models.order.Dishes;

import java.util.List;

/**
 * The backend's answer with the home screen's offers.
 */
public class SplashOfferResponse extends StatusResponse {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /** An offer: its image, and the dish or the brand it leads to, if any. */
    public static class Data {
        /**
         * All three fields are read only through the getters below; nothing here sets them.
         */
        private String image_url;
        private Dishes dish;
        private String brand_name;

        public String getImage_url() {
            return image_url;
        }

        public Dishes getDish() {
            return dish;
        }

        public String getBrand_name() {
            return brand_name;
        }
    }
}
