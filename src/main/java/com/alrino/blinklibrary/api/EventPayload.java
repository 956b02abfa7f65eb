/*
 * Serializable event holding a type string and a string-to-string data map.
 */
package com.alrino.blinklibrary.api;

import java.io.Serializable;
import java.util.Map;

public class EventPayload implements Serializable {

    public String type;

    public Map<String, String> data;
}
