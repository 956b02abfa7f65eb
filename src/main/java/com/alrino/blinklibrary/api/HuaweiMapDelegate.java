/*
 * Declares what a client can do with a map held by the map service: move or animate the camera and
 * read where it is, get UI settings, switch the my-location layer, add markers and polygons, and
 * register listeners. Every call may throw RemoteException, and HuaweiMapWrapper turns that
 * unchecked for the calls it exposes. Added markers and polygons come back as delegates, not as
 * the options passed in.
 */
package com.alrino.blinklibrary.api;

import android.os.RemoteException;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.CameraUpdateParam;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.PolygonOptions;

/**
 * The map service's map: camera, UI settings, my-location, markers, polygons
 * and listeners.
 */
public interface HuaweiMapDelegate {

    void moveCamera(CameraUpdateParam update) throws RemoteException;

    void animateCamera(CameraUpdateParam update) throws RemoteException;

    /** The callback, if any, is told when the camera has arrived. */
    void animateCamera(CameraUpdateParam update, int durationMs, CancelableCallback callback) throws RemoteException;

    CameraPosition getCameraPosition() throws RemoteException;

    /**
     * HuaweiMapWrapper.getUiSettings wraps the returned delegate in a new HmsUiSettings.
     */
    UiSettingsDelegate getUiSettings() throws RemoteException;

    void setMyLocationEnabled(boolean enabled) throws RemoteException;

    MarkerDelegate addMarker(MarkerOptions options) throws RemoteException;

    PolygonDelegate addPolygon(PolygonOptions options) throws RemoteException;

    /**
     * The listener is HuaweiMapWrapper's own callback type, so the wrapper passes its caller's
     * callback through unchanged.
     */
    void setOnCameraIdleListener(HuaweiMapWrapper.CameraIdleCallback listener) throws RemoteException;

    void setOnMarkerClickListener(MarkerClickListener listener) throws RemoteException;

    void setOnMyLocationButtonClickListener(MyLocationButtonListener listener) throws RemoteException;

    interface CancelableCallback {
        void onFinish();
    }

    /** Returns true when it handled the tap, so the map skips its default behaviour. */
    interface MarkerClickListener {
        /**
         * The tapped marker arrives as the same delegate type that addMarker returns.
         */
        boolean onMarkerClick(MarkerDelegate marker) throws RemoteException;
    }

    /** Returns true when it handled the tap, so the map skips its default behaviour. */
    interface MyLocationButtonListener {
        boolean onMyLocationButtonClick() throws RemoteException;
    }
}
