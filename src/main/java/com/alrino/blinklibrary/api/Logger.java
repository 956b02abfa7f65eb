/*
 * A thin pass-through to android.util.Log, with one static method for each level.
 */
package com.alrino.blinklibrary.api;

import android.util.Log;

/**
 * Plain logging by tag and message.
 */
public final class Logger {
    /**
     * Each method hands the tag and message to Log unchanged. Only the level differs between them.
     */
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
