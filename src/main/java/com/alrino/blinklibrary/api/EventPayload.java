package com.alrino.blinklibrary.api;

import java.util.Map;

/**
 * Plain holder for an event name and its string parameters; both start null.
 */
public class EventPayload {

    public String eventName;

    public Map<String, String> eventParams;
}
