package com.alrino.blinklibrary.api;

/**
 * Wraps a service callback in the remote service stub type.
 */
public class BinderStubWrapper extends RemoteService.ServiceStub {

    public final MapReadyCallback service;

    public BinderStubWrapper(MapSupportFragment.MapHolder holder, MapReadyCallback s) {
        super(s);
        this.service = s;
    }
}
