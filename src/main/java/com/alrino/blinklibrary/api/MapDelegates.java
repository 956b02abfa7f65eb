/*
 * A static holder for the bitmap descriptor delegate, which stays null until something assigns it.
 */
package com.alrino.blinklibrary.api;

/**
 * The map service's factories that the client uses outside a map.
 */
public class MapDelegates {
    public static BitmapDescriptorDelegate bitmapDescriptorDelegate;
}
