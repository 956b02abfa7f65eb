/*
 * Each setter turns one map control on or off, and any of them can throw RemoteException as a
 * remote call.
 */
package com.alrino.blinklibrary.api;

import android.os.RemoteException;

/**
 * The UI settings of the map service's map.
 */
public interface UiSettingsDelegate {

    void setZoomGesturesEnabled(boolean enabled) throws RemoteException;

    void setRotateGesturesEnabled(boolean enabled) throws RemoteException;

    void setMyLocationButtonEnabled(boolean enabled) throws RemoteException;
}
