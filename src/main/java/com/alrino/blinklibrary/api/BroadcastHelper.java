/*
 * Sends cart updates as EVENT_UPDATE local broadcasts built from the global cart state.
 */
package com.alrino.blinklibrary.api;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.LinkedHashMap;

/**
 * The app's local broadcasts between screens.
 */
public final class BroadcastHelper {
    /** Tells the menu's cart bar the cart's item count, and to show or hide. */
    public static void sendCartTotal() {
        int total = Utility.totalItems(Global.CART_ITEM_QUANTITY);
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        // With 3 items the event carries Visibility "VISIBLE" and Quantity "3"; with 0 it carries
        // "GONE" and "0", so the bar hides when the cart empties.
        data.put("Visibility", total > 0 ? "VISIBLE" : "GONE");
        data.put("Quantity", String.valueOf(total));
        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new BroadcastEvent(data)));
    }
}
