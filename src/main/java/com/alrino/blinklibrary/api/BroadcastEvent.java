/*
 * Builds the payload of the app's local broadcasts: either a named event with empty data, or an
 * unnamed event carrying a string map.
 */
package com.alrino.blinklibrary.api;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * An event sent in a local broadcast under the extra "EVENT": a name, or string data.
 */
public class BroadcastEvent extends EventPayload {

    public BroadcastEvent(String type) {
        this.type = type;
        this.data = new HashMap<>();
    }

    public BroadcastEvent(LinkedHashMap<String, String> data) {
        this.type = "";
        this.data = data;
    }
}
