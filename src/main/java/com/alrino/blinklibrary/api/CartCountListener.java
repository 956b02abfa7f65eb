/*
 * Reacts to a cart row's quantity selector by writing the new count into
 * Global.CART_ITEM_QUANTITY, keyed by dish id and then variant key, then refreshing the cart
 * items, broadcasting the new total and resetting the DishMenuFragment behind the adapter.
 */
package com.alrino.blinklibrary.api;


import com.alrino.blinklibrary.customs.ValueSelector;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.LinkedHashMap;

/**
 * Changes a cart row's quantity: the stepper's buttons add or remove one, a typed count sets it,
 * and 0 removes the row. The cart screen and the menu's cart bar follow.
 */
public class CartCountListener implements ValueSelector.SelectorListener {
    public final CartAdapter adapter;
    public final Dishes dish;
    public final CartAdapter.CartViewHolder holder;

    public CartCountListener(CartAdapter adapter, Dishes dish, CartAdapter.CartViewHolder holder) {
        this.adapter = adapter;
        this.dish = dish;
        this.holder = holder;
    }

    @Override
    public void onClickButton(boolean increment) {
        // Pressing minus on a count of 1 writes 0; a count already at 0 stays 0 because
        // setQuantity clamps negatives.
        setQuantity(quantities().get(variant()) + (increment ? 1 : -1));
    }

    @Override
    public void onCounterChanged(String number) {
        // number must be plain digits, since parseInt throws on empty or non-numeric text.
        setQuantity(Integer.parseInt(number));
    }

    public LinkedHashMap<String, Integer> quantities() {
        return Global.CART_ITEM_QUANTITY.get(dish.getId());
    }

    /** The row's variant key: the row key itself when the dish has several variants. */
    public String variant() {
        String key = adapter.keys.get(holder.getAdapterPosition());
        // A row keyed by the dish id itself stands for the dish's first variant, so key "12" on
        // dish 12 maps to the first key of its quantity map; any other row key is already the
        // variant.
        return key.equals(dish.getId()) ? quantities().keySet().iterator().next() : key;
    }

    public void setQuantity(int quantity) {
        quantities().put(variant(), Math.max(quantity, 0));
        Utility.updateCartItems();
        BroadcastHelper.sendCartTotal();
        ((DishMenuFragment) adapter.listener).reset();
    }
}
