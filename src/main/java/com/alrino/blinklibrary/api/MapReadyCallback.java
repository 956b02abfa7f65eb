/*
 * Clients implement this; RemoteService.ServiceStub calls it with the service's map already
 * wrapped.
 */
package com.alrino.blinklibrary.api;

/**
 * Called with the Huawei map once it is ready.
 */
public interface MapReadyCallback {
    void onMapReady(HuaweiMapWrapper map);
}
