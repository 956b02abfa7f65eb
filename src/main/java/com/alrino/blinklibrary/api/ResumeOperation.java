/*
 * Passes 5 to Operation. When run, it calls onResume on the map of the delegate's createdDelegate,
 * which must already be set by then.
 */
package com.alrino.blinklibrary.api;

import android.os.RemoteException;

/**
 * A deferred onResume.
 */
public class ResumeOperation extends DeferredMapLifecycle.Operation {

    private final MapSupportFragment.MapDelegate delegate;

    public ResumeOperation(MapSupportFragment.MapDelegate delegate) {
        super(5);
        this.delegate = delegate;
    }

    @Override
    protected void run() throws RemoteException {
        delegate.createdDelegate.map.onResume();
    }
}
