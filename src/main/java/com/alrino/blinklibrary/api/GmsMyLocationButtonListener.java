/*
 * Passes the Google map's my-location click on to MapController's callback without changing the
 * map's own handling of the click.
 */
package com.alrino.blinklibrary.api;

import com.google.android.gms.maps.GoogleMap;

/**
 * The Google map's my-location button listener: tells the callback, then lets the map move to
 * the device's location.
 */
public class GmsMyLocationButtonListener implements GoogleMap.OnMyLocationButtonClickListener {
    public final MapController.MyLocationButtonCallback callback;

    public GmsMyLocationButtonListener(MapController controller, MapController.MyLocationButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        callback.onMyLocationButtonClick();
        // Returning false leaves the event unconsumed, so the map still moves to the device's
        // location after the callback has run.
        return false;
    }
}
