/*
 * Writes app events to the log under the tag FbEvent, one line per call: a screen view, a dish
 * added with its quantity, or a dish marked favourite, with each dish logged by its id.
 */
package com.alrino.blinklibrary.utilities;

import android.util.Log;

import com.alrino.blinklibrary.models.order.Dishes;

/**
 * Facebook app events: the service can't be reached here, so each event is written to the log.
 */
public final class FbEvent {
    public static final String TAG = "FbEvent";

    public static void viewScreen(String screen) {
        Log.i(TAG, "view_screen " + screen);
    }

    public static void addItem(Dishes dish, int quantity) {
        Log.i(TAG, "add_to_cart " + dish.getId() + " x" + quantity);
    }

    public static void markItemFavourite(Dishes dish) {
        Log.i(TAG, "favourite " + dish.getId());
    }
}
