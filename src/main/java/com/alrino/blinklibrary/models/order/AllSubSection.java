/*
 * A named group of dishes. setDish swaps the whole list, and the getter returns that same list
 * object.
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;
import java.util.List;

/**
 * A sub-section of the menu and its dishes.
 */
public class AllSubSection implements Serializable {
    private String name;
    private List<Dishes> dish;

    public String getName() {
        return name;
    }

    public List<Dishes> getDish() {
        return dish;
    }

    public void setDish(List<Dishes> dish) {
        this.dish = dish;
    }
}
