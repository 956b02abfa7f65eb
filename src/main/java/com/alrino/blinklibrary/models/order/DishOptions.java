/*
 * Names an option group and holds its sub-options; ThumbnailAdapter shows one group's list as rows
 * to choose from.
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of choices for a dish, such as its size.
 */
public class DishOptions implements Serializable {
    private String name;
    /**
     * An ArrayList, so the group stays Serializable inside Dishes; the getter returns this same
     * list.
     */
    private ArrayList<DishSubOptions> dish_sub_options;

    public String getName() {
        return name;
    }

    public List<DishSubOptions> getDish_sub_options() {
        return dish_sub_options;
    }

    public void setDish_sub_options(ArrayList<DishSubOptions> dish_sub_options) {
        this.dish_sub_options = dish_sub_options;
    }
}
