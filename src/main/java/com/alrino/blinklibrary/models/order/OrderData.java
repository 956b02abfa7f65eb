/*
 * Holds one placed order: its key, status, total with currency, creation time, type, number and
 * card, all as text, plus its items. Each Item keeps its quantity as an int but its total as text,
 * with its options as a list of strings.
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;
import java.util.List;

/**
 * A placed order with its items.
 */
public class OrderData implements Serializable {
    private String key;
    private String status;
    private String total;
    private String currency_symbol;
    private String created_at;
    private String type;
    private String number;
    private String card;
    private List<Item> items;

    public String getKey() {
        return key;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal() {
        return total;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }

    public String getCard() {
        return card;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item implements Serializable {
        private String name;
        /**
         * The only number in the order; every other amount stays as the text sent.
         */
        private int quantity;
        private List<String> options;
        private String total;

        public String getName() {
            return name;
        }

        public int getQuantity() {
            return quantity;
        }

        public List<String> getOptions() {
            return options;
        }

        public String getTotal() {
            return total;
        }
    }
}
