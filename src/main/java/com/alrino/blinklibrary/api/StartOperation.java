/*
 * Passes 4 to Operation. When run, it calls onStart on the map of the delegate's createdDelegate,
 * which must already be set by then.
 */
package com.alrino.blinklibrary.api;

import android.os.RemoteException;

/**
 * A deferred onStart.
 */
public class StartOperation extends DeferredMapLifecycle.Operation {

    private final MapSupportFragment.MapDelegate delegate;

    public StartOperation(MapSupportFragment.MapDelegate delegate) {
        super(4);
        this.delegate = delegate;
    }

    @Override
    protected void run() throws RemoteException {
        delegate.createdDelegate.map.onStart();
    }
}
