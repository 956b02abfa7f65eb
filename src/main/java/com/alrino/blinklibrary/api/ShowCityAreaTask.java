/*
 * Captures the fragment, city and geofence when built, and on run passes them unchanged to
 * MapSearchFragment.onCityArea. Being a Runnable, it can be handed to any executor or handler.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;

/**
 * Shows on the map screen that the point lies in the city's area.
 */
public class ShowCityAreaTask implements Runnable {
    public final MapSearchFragment fragment;
    public final RestaurantGeofenceResponse.City city;
    public final RestaurantGeofenceResponse.Geofence geofence;

    public ShowCityAreaTask(MapSearchFragment fragment, RestaurantGeofenceResponse.City city, RestaurantGeofenceResponse.Geofence geofence) {
        this.fragment = fragment;
        this.city = city;
        this.geofence = geofence;
    }

    @Override
    public void run() {
        MapSearchFragment.onCityArea(fragment, city, geofence);
    }
}
