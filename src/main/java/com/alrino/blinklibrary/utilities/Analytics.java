/*
 * Writes each event as one info line under the tag "Analytics": the event name, then the dish or
 * account id, and for cart changes the count after an x. So addItem for dish "7" with 2 logs
 * "add_to_cart 7 x2".
 */
package com.alrino.blinklibrary.utilities;

import android.util.Log;

import com.alrino.blinklibrary.models.order.Dishes;

/**
 * App analytics: the analytics service can't be reached here, so each event is written to the
 * log.
 */
public final class Analytics {
    public static final String TAG = "Analytics";

    public static void viewScreen(String screen) {
        Log.i(TAG, "view_screen " + screen);
    }

    /**
     * Calls getId on the dish, so a non-null dish is required here and in the other dish events.
     */
    public static void addItem(Dishes dish, int quantity) {
        Log.i(TAG, "add_to_cart " + dish.getId() + " x" + quantity);
    }

    public static void removeItem(Dishes dish, int quantity) {
        Log.i(TAG, "remove_from_cart " + dish.getId() + " x" + quantity);
    }

    public static void markItemFavourite(Dishes dish) {
        Log.i(TAG, "favourite " + dish.getId());
    }

    public static void removeItemFavourite(Dishes dish) {
        Log.i(TAG, "unfavourite " + dish.getId());
    }

    public static void userLogin(String uId) {
        Log.i(TAG, "login " + uId);
    }
}
