package com.alrino.blinklibrary.utilities;

import android.util.Log;

/**
 * App analytics: the analytics service can't be reached here, so each event is written to the
 * log.
 */
public final class Analytics {
    public static final String TAG = "Analytics";

    public static void viewScreen(String screen) {
        Log.i(TAG, "view_screen " + screen);
    }

    public static void userLogin(String uId) {
        Log.i(TAG, "login " + uId);
    }
}
