package com.alrino.blinklibrary.utilities;

import android.content.Context;

/**
 * The app's shared state while it runs.
 */
public final class Global {
    /** The application context, set when an activity starts. */
    public static Context CONTEXT;
    /** The signed-in account's session, or "" when signed out. */
    public static String SESSION = "";

    /** The profile of the last Facebook sign-in. */
    public static String SOCIAL_ID = "";
    public static String PROFILE_PIC_URL = "";
    public static String EMAIL = "";
    public static String USERNAME = "";
}
