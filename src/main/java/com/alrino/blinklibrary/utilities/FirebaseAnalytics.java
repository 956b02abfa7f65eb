/*
 * Writes sign-in and cart events to the log under the tag FirebaseAnalytics, one Log.i line per
 * call; for example, adding two of dish 12 logs "add_to_cart 12 x2".
 */
package com.alrino.blinklibrary.utilities;

import android.util.Log;

import com.alrino.blinklibrary.models.order.Dishes;

/**
 * Firebase analytics events: the service can't be reached here, so each event is written to the
 * log.
 */
public final class FirebaseAnalytics {
    public static final String TAG = "FirebaseAnalytics";

    public static void userLogin() {
        Log.i(TAG, "login");
    }

    public static void addItem(Dishes dish, int quantity) {
        Log.i(TAG, "add_to_cart " + dish.getId() + " x" + quantity);
    }

    public static void removeItem(Dishes dish, int quantity) {
        Log.i(TAG, "remove_from_cart " + dish.getId() + " x" + quantity);
    }
}
