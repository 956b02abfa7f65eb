package com.alrino.blinklibrary.api;

/**
 * A marker icon made by the map service (≈ a bitmap descriptor).
 */
public class MarkerIcon {

    public final ObjectWrapper wrapper;

    public MarkerIcon(ObjectWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
