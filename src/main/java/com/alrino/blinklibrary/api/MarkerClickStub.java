/*
 * Adapts the service-side marker listener to HmsMarkerClickAdapter, wrapping each raw
 * MarkerDelegate in a new MarkerWrapper on every tap.
 */
package com.alrino.blinklibrary.api;

import android.os.RemoteException;

/**
 * Receives the map service's marker taps and hands each marker on to the Huawei map's listener.
 */
public class MarkerClickStub implements HuaweiMapDelegate.MarkerClickListener {
    public final HmsMarkerClickAdapter listener;

    public MarkerClickStub(HuaweiMapWrapper map, HmsMarkerClickAdapter listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMarkerClick(MarkerDelegate marker) throws RemoteException {
        // The adapter's boolean goes back to the service unchanged as the click result.
        return listener.onMarkerClick(new MarkerWrapper(marker));
    }
}
