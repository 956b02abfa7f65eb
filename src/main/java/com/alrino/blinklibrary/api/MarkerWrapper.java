/*
 * MarkerClickStub makes a new one for every tap, so comparing wrappers by identity tells nothing.
 */
package com.alrino.blinklibrary.api;

/**
 * A marker on the Huawei map over the service's marker delegate.
 */
public class MarkerWrapper {

    public final MarkerDelegate delegate;

    public MarkerWrapper(MarkerDelegate delegate) {
        this.delegate = delegate;
    }
}
