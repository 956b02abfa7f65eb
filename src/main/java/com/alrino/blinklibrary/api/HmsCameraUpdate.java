/*
 * Holds one CameraUpdateParam, fixed at construction.
 */
package com.alrino.blinklibrary.api;

import com.huawei.hms.maps.model.CameraUpdateParam;

/**
 * A camera change for the Huawei map; the map's delegate takes its param.
 */
public class HmsCameraUpdate {

    public final CameraUpdateParam param;

    public HmsCameraUpdate(CameraUpdateParam param) {
        this.param = param;
    }
}
