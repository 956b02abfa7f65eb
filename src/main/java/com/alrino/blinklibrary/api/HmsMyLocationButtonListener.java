/*
 * Calls the callback first and returns false, so the event is left unconsumed for the map's own
 * handling.
 */
package com.alrino.blinklibrary.api;

/**
 * The Huawei map's my-location button listener: tells the callback, then lets the map move to
 * the device's location.
 */
public class HmsMyLocationButtonListener {
    public final MapController.MyLocationButtonCallback callback;

    public HmsMyLocationButtonListener(MapController controller, MapController.MyLocationButtonCallback callback) {
        this.callback = callback;
    }

    public boolean onMyLocationButtonClick() {
        callback.onMyLocationButtonClick();
        return false;
    }
}
