/*
 * Stand-in for the Facebook SDK's suggested events (an analytics service, not rebuilt here):
 * records each clicked view's path and text that would be matched to a suggested event.
 */
package com.facebook.appevents.suggestedevents;

import java.util.ArrayList;
import java.util.List;

public class ViewOnClickListener {
    public static final List<String[]> processed = new ArrayList<>();

    public static class Companion {
        public static void a(String pathId, String buttonText) {
            processed.add(new String[]{pathId, buttonText});
        }
    }
}
