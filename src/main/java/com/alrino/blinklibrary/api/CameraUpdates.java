/*
 * Wraps Huawei map camera parameters in the app's HmsCameraUpdate.
 */
package com.alrino.blinklibrary.api;

import com.huawei.hms.maps.model.CameraUpdateParam;
import com.huawei.hms.maps.model.LatLng;

/**
 * Makes camera changes for the Huawei map.
 */
public final class CameraUpdates {
    /** Centres the camera on the point at the zoom level. */
    public static HmsCameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        // Each call builds a fresh parameter object holding only the new centre and zoom, for
        // example zoom 15 at the given point.
        CameraUpdateParam param = new CameraUpdateParam();
        param.setNewLatLngZoom(new CameraUpdateParam.NewLatLngZoom(latLng, zoom));
        return new HmsCameraUpdate(param);
    }
}
