/*
 * Captures the fragment and geofence when built, and on run passes them unchanged to
 * MapSearchFragment.onGeofenceArea; as a Runnable it can be posted.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;

/**
 * Shows on the map screen that the point lies in an area outside the cities.
 */
public class ShowGeofenceAreaTask implements Runnable {
    public final MapSearchFragment fragment;
    public final RestaurantGeofenceResponse.Geofence geofence;

    public ShowGeofenceAreaTask(MapSearchFragment fragment, RestaurantGeofenceResponse.Geofence geofence) {
        this.fragment = fragment;
        this.geofence = geofence;
    }

    @Override
    public void run() {
        MapSearchFragment.onGeofenceArea(fragment, geofence);
    }
}
