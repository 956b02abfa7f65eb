/*
 * Pairs the common status and message with the saved cards, each with an id, card_num and brand
 * kept as text.
 */
package com.alrino.blinklibrary.models.payment;

import com.alrino.blinklibrary.models.StatusResponse;

import java.util.List;

/**
 * The backend's answer with the account's saved cards.
 */
public class CardResponse extends StatusResponse {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String card_num;
        private String brand;

        public String getId() {
            return id;
        }

        public String getCard_num() {
            return card_num;
        }

        public String getBrand() {
            return brand;
        }
    }
}
