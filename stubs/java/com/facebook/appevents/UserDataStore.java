/*
 * Stand-in for the Facebook SDK's app events (an analytics service, not rebuilt here): keeps the
 * user data the app stores, by key.
 */
package com.facebook.appevents;

import java.util.HashMap;
import java.util.Map;

public class UserDataStore {
    public static final Map<String, String> userData = new HashMap<>();

    public static void a(String key, String value) {
        userData.put(key, value);
    }
}
