package com.alrino.blinklibrary.api;

import android.os.RemoteException;

/**
 * The map service's marker icon factory.
 */
public interface BitmapDescriptorDelegate {
    /** The default marker icon in the given hue (0-360). */
    ObjectWrapper defaultMarker(float hue) throws RemoteException;
}
