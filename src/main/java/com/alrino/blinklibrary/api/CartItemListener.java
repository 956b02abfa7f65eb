/*
 * Reacts to the plus, minus and counter events of a dish's quantity selector and keeps the shared
 * Global cart maps in step. CART_ITEM and CART_ITEM_QUANTITY are keyed by dish id, and each holds
 * a map from a variant key to the dish or to its count. Adding goes straight into the cart, or
 * through an options dialog for dishes that have options. Removing opens a variant picker when
 * more than one variant is in the cart. Most paths end with Utility.updateCartItems and a local
 * EVENT_UPDATE broadcast so that views can refresh.
 */
package com.alrino.blinklibrary.api;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.customs.ValueSelector;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.FirebaseAnalytics;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class CartItemListener implements ValueSelector.SelectorListener {
    public final ViewHost fragment;

    public CartItemListener(ViewHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickButton(boolean increment) {
        if (increment) {
            final Dishes dishes = Utility.parseDish(fragment.dish);
            // An empty cart accepts any delivery type. Once it holds items, a dish whose
            // special_delivery_type differs, ignoring case, from Global.ITEM_TYPE is refused with
            // an alert, and nothing else runs.
            if (Global.CART_ITEM_QUANTITY.size() > 0 && !dishes.getSpecial_delivery_type().equalsIgnoreCase(Global.ITEM_TYPE)) {
                MessageDialog.Builder builder = new MessageDialog.Builder(fragment.getContext());
                builder.title = "Alert";
                builder.content = "You cannot add take-away and delivery items together in cart. Please add either all take-away items or delivery items to proceed.";
                builder.positiveText = "Ok";
                builder.callback = null;
                builder.show();
                return;
            }
            // The cart type is recorded before the item is added, so the check above compares
            // every later dish against this one.
            Global.ITEM_TYPE = dishes.getSpecial_delivery_type();
            if (dishes.getDish_options().size() == 0) {
                Analytics.addItem(dishes, 1);
                FbEvent.addItem(dishes, 1);
                FirebaseAnalytics.addItem(dishes, 1);
                fragment.updateQuantity(-1);
            } else {
                // A dish with options is not added here. The dialog reports back to the fragment,
                // which is its selectorListener.
                DishOptionsDialog optionsDialog = new DishOptionsDialog(fragment.getActivity(), dishes);
                optionsDialog.selectorListener = fragment;
                optionsDialog.show();
            }
            Utility.updateCartItems();

            // Sent after Utility.updateCartItems, so receivers see the updated cart.
            Intent intent = new Intent("EVENT_UPDATE").putExtra("EVENT", new BroadcastEvent("notifyDataSetChanged"));
            LocalBroadcastManager.getInstance(Global.CONTEXT)
                    .sendBroadcast(intent);
        } else {
            // Several variant keys for this dish, such as two option mixes, open a picker that
            // chooses which one to reduce. A single variant is reduced directly through
            // cartUpdater.
            if (Global.CART_ITEM_QUANTITY.get(fragment.dish.getId()).size() > 1) {
                CartItemDialog cartItemDialog = new CartItemDialog(fragment.getActivity(), fragment.dish);
                cartItemDialog.selectorListener = fragment;
                cartItemDialog.show();
            } else {
                Analytics.removeItem(fragment.dish, 1);
                FirebaseAnalytics.removeItem(fragment.dish, 1);
                fragment.cartUpdater.update();
            }
        }
    }

    @Override
    public void onCounterChanged(String number) {
        final Dishes dishes = Utility.parseDish(fragment.dish);
        if (dishes.getDish_options().size() == 0) {
            // The counter value arrives as text. "0" drops the dish from both maps, and any other
            // value must parse as an int or Integer.parseInt throws.
            if (number.equalsIgnoreCase("0")) {
                Global.CART_ITEM_QUANTITY.remove(dishes.getId());
                Global.CART_ITEM.remove(dishes.getId());
            } else {
                LinkedHashMap<String, Dishes> items = new LinkedHashMap<>();
                LinkedHashMap<String, Integer> quantity = new LinkedHashMap<>();
                // A dish without options is stored under the single key "Simple". Its options are
                // cleared first, and both inner maps are replaced rather than merged.
                dishes.setDish_options(new ArrayList<>());
                items.put("Simple", dishes);
                quantity.put("Simple", Integer.parseInt(number));
                Global.CART_ITEM.put(dishes.getId(), items);
                Global.CART_ITEM_QUANTITY.put(dishes.getId(), quantity);
            }
        } else {
            if (number.equalsIgnoreCase("0")) {
                Global.CART_ITEM_QUANTITY.remove(dishes.getId());
                Global.CART_ITEM.remove(dishes.getId());
            } else {
                Set<String> keys = Global.CART_ITEM_QUANTITY.get(dishes.getId()).keySet();
                for (String item : keys) {
                    int itemQuantity = Global.CART_ITEM_QUANTITY.get(dishes.getId()).get(item);
                    // Each variant above the new total drops by one. For example, with {A:3, B:1}
                    // and number "2", A becomes 2 and B stays 1. Put replaces values on existing
                    // keys only, so the key set is not changed during the loop.
                    if (Integer.parseInt(number) < itemQuantity) {
                        Global.CART_ITEM_QUANTITY.get(dishes.getId()).put(item, itemQuantity - 1);
                    }
                }
            }
        }
        Utility.updateCartItems();
        Intent intent = new Intent("EVENT_UPDATE").putExtra("EVENT", new BroadcastEvent("notifyDataSetChanged"));
        LocalBroadcastManager.getInstance(Global.CONTEXT)
                .sendBroadcast(intent);
    }
}
