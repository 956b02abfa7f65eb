package com.alrino.blinklibrary.utilities;

import android.util.Log;

/**
 * Facebook app events: the service can't be reached here, so each event is written to the log.
 */
public final class FbEvent {
    public static final String TAG = "FbEvent";

    public static void viewScreen(String screen) {
        Log.i(TAG, "view_screen " + screen);
    }
}
