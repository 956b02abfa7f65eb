/*
 * Hands the callback to the ServiceStub constructor and also keeps it in a public field.
 */
package com.alrino.blinklibrary.api;

public class BinderStubWrapper extends RemoteService.ServiceStub {

    public final MapReadyCallback callback;

    public BinderStubWrapper(MapSupportFragment.MapHolder holder, MapReadyCallback callback) {
        super(callback);
        this.callback = callback;
    }
}
