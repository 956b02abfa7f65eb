/*
 * Shows an alert listing each cart variant of one dish, labelled by its chosen sub-option names
 * and quantity; tapping a row asks selectorListener to change that variant's quantity by -1. The
 * listener must be set before a row is tapped.
 */
package com.alrino.blinklibrary.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.DishSubOptions;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;

/**
 * Lists the dish's variants in the cart, with their chosen sub-options and quantities, and takes one
 * item of the chosen variant out through the dish screen.
 */
public class CartItemDialog {
    public ViewHost selectorListener;
    private final Activity activity;
    private final Dishes dish;

    public CartItemDialog(Activity activity, Dishes dish) {
        this.activity = activity;
        this.dish = dish;
    }

    public void show() {
        // Variants follow the key order of the dish's quantity map, so the tapped index maps back
        // to the same key.
        ArrayList<String> variants = new ArrayList<>(Global.CART_ITEM_QUANTITY.get(dish.getId()).keySet());
        String[] labels = new String[variants.size()];
        for (int i = 0; i < labels.length; i++) {
            ArrayList<String> names = new ArrayList<>();
            for (DishOptions options : Global.CART_ITEM.get(dish.getId()).get(variants.get(i)).getDish_options()) {
                for (DishSubOptions subOption : options.getDish_sub_options()) {
                    names.add(Utility.getCurrentLanguageValue(subOption.getName()));
                }
            }
            // Sub-options Large and Cheese with quantity 2 give the label "Large, Cheese × 2"; a
            // variant with no sub-options shows just " × 2".
            labels[i] = TextUtils.join(", ", names) + " × " + Global.CART_ITEM_QUANTITY.get(dish.getId()).get(variants.get(i));
        }
        new AlertDialog.Builder(activity)
                .setTitle(Utility.getCurrentLanguageValue(dish.getName()))
                .setItems(labels, (dialog, which) -> selectorListener.changeQuantity(variants.get(which), null, -1))
                .show();
    }
}
