package com.alrino.blinklibrary.utilities;

import android.util.Log;

/**
 * Firebase analytics events: the service can't be reached here, so each event is written to the
 * log.
 */
public final class FirebaseAnalytics {
    public static final String TAG = "FirebaseAnalytics";

    public static void userLogin() {
        Log.i(TAG, "login");
    }
}
