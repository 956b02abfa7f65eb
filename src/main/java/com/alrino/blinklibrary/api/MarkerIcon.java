/*
 * Immutable holder of the service's icon wrapper, in the form that MarkerDelegate.setIcon accepts.
 */
package com.alrino.blinklibrary.api;

/**
 * A marker icon made by the map service.
 */
public class MarkerIcon {

    public final ObjectWrapper wrapper;

    public MarkerIcon(ObjectWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
