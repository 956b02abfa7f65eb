/*
 * Wraps a map marker that is either a Google Maps Marker or a MarkerWrapper delegate; getTag and
 * setDefaultHue use the Marker when it is set and fall back to the delegate, whose remote errors
 * surface as RemoteWrapException.
 */
package com.alrino.blinklibrary.api;

import android.os.RemoteException;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

public class MapMarkerHolder {

    public Marker marker;
    public MarkerWrapper markerDelegate;

    public Object getTag() {

        if (marker != null) {
            return marker.getTag();
        }

        if (markerDelegate != null) {
            try {
                // The delegate hands back its tag wrapped, so it is unwrapped before returning.
                return ObjectWrapper.unwrap(markerDelegate.delegate.getTag());
            } catch (RemoteException re) {
                throw new RemoteWrapException(re, 3);
            }
        }

        // Neither a marker nor a delegate is set.
        return null;
    }

    public void setDefaultHue(float hue) {

        if (marker != null) {
            // Default pin tinted to the hue, given in degrees from 0 up to 360.
            marker.setIcon(BitmapDescriptorFactory.defaultMarker(hue));
        } else if (markerDelegate != null) {

            MarkerIcon descriptor;

            // Shared descriptor factory; it may be null, which is handled below.
            BitmapDescriptorDelegate descriptorDelegate = MapDelegates.bitmapDescriptorDelegate;

            if (descriptorDelegate == null) {
                Logger.warn("BitmapDescriptorFactory", "defaultMarker hue null == IBitmapDescriptorDelegate");
                descriptor = null;
            } else {

                try {

                    ObjectWrapper wrapper = descriptorDelegate.defaultMarker(hue);

                    if (wrapper != null) {
                        descriptor = new MarkerIcon(wrapper);
                    } else {
                        Logger.warn("BitmapDescriptorFactory", "defaultMarker hue null == objectWrapper");

                        descriptor = null;
                    }
                } catch (RemoteException remoteexception) {
                    Logger.error("BitmapDescriptorFactory", "defaultMarkerWithHue error");
                    descriptor = null;
                }
            }
            try {

                // Any failure above leaves descriptor null, and the delegate then receives a
                // wrapper around null instead of an icon.
                if (descriptor == null) {

                    markerDelegate.delegate.setIcon(new ObjectWrapper<>(null));
                } else {

                    markerDelegate.delegate.setIcon(descriptor.wrapper);
                }
            } catch (RemoteException e) {
                throw new RemoteWrapException(e, 3);

            }
        }
    }

}
