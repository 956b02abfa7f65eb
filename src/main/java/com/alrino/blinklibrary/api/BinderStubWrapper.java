package com.alrino.blinklibrary.api;

/**
 * Wraps a service callback in the remote service stub type.
 */
public class BinderStubWrapper extends RemoteService.ServiceStub {

    public final ServiceCallback service;

    public BinderStubWrapper(MapSupportFragment.MapHolder holder, ServiceCallback s) {
        super();
        this.service = s;
    }
}
