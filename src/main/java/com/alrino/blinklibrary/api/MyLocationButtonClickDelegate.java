/*
 * Forwards each button tap from the service-side listener interface to
 * HmsMyLocationButtonListener.
 */
package com.alrino.blinklibrary.api;

/**
 * Receives the map service's my-location button taps for the Huawei map's listener.
 */
public class MyLocationButtonClickDelegate implements HuaweiMapDelegate.MyLocationButtonListener {
    public final HmsMyLocationButtonListener listener;

    public MyLocationButtonClickDelegate(HuaweiMapWrapper map, HmsMyLocationButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // The listener's return value goes back to the service unchanged.
        return listener.onMyLocationButtonClick();
    }
}
