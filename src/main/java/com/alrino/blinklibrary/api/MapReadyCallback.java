package com.alrino.blinklibrary.api;

/**
 * Called with the Huawei map once it is ready (≈ an on-map-ready callback).
 */
public interface MapReadyCallback {
    void onMapReady(HuaweiMapWrapper map);
}
