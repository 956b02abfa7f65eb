/*
 * When the location-settings check succeeds, turns on the my-location layer in
 * AddressSaveFragment's map.
 */
package com.alrino.blinklibrary.api;

import com.google.android.gms.location.LocationSettingsResponse;

/**
 * The device's location settings allow finding it: the address screen's map shows where it is.
 */
public class LocationSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<LocationSettingsResponse> {
    public final AddressSaveFragment fragment;

    public LocationSuccessListener(AddressSaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LocationSettingsResponse response) {
        // A detached fragment's map is left alone.
        if (fragment.getActivity() == null) return;
        // mapController must be set by the time the settings check succeeds.
        fragment.mapController.enableMyLocation(true);
    }
}
