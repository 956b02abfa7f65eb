/*
 * One sub-option. ThumbnailAdapter gives its id to each row's click listener, and its price stays
 * as text.
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;

/**
 * One choice of a dish option, with its extra price.
 */
public class DishSubOptions implements Serializable {
    private String id;
    private String name;
    private String price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
