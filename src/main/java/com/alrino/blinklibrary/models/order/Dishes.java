/*
 * Holds one dish as the backend sends it. Every field is a String or an ArrayList, which keeps the
 * whole object Serializable, as ViewHost needs when it puts a dish into its arguments.
 */
package com.alrino.blinklibrary.models.order;

import com.alrino.blinklibrary.utilities.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A dish of the menu. Prices are text, as the backend sends them.
 */
public class Dishes implements Serializable {
    private String id;
    private String name;
    private String desc;
    private String price;
    /**
     * ViewHost parses this with Float.parseFloat and shows it instead of price when it is above 0,
     * so it must be numeric text.
     */
    private String discount_price;
    private String taxPrice;
    private String special_delivery_type;
    private String brand_name;
    private String status;
    /**
     * The images ViewHost hands to its pager and page counter; an empty list leaves the counter
     * unset.
     */
    private ArrayList<String> images;
    private ArrayList<DishOptions> dish_options;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getTaxPrice() {
        return taxPrice;
    }

    public String getSpecial_delivery_type() {
        return special_delivery_type;
    }

    public String getBrand_name() {
        return brand_name;
    }

    /** "0" when the dish can't be ordered at the branch. */
    public String getStatus() {
        return status;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public List<DishOptions> getDish_options() {
        return dish_options;
    }

    public void setDish_options(ArrayList<DishOptions> dish_options) {
        this.dish_options = dish_options;
    }

    /** The name in the app's language, which lists filter on. */
    @Override
    public String toString() {
        return Utility.getCurrentLanguageValue(name);
    }
}
