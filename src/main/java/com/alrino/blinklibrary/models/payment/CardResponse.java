package com.alrino.blinklibrary.models.payment;

import java.util.List;

/**
 * The backend's answer with the account's saved cards.
 */
public class CardResponse {
    private String status;
    private String msg;
    private List<Data> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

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
