/*
 * Serializable holder of the restaurant's fields. ViewHost reads currency_symbol through
 * Utility.getCurrentLanguageValue and puts it, then a space, before each price.
 */
package com.alrino.blinklibrary.models.category;

import java.io.Serializable;

/**
 * The restaurant: its id, name, currency and default branch.
 */
public class Restaurant implements Serializable {
    private String id;
    private String name;
    private String currency_symbol;
    private String branch_id;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public String getBranch_id() {
        return branch_id;
    }
}
