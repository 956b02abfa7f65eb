/*
 * A queued lifecycle step of state 0 that forwards the saved state to the created map's onCreate
 * once DeferredMapLifecycle has a delegate.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * A deferred onCreate: hands the saved state to the map.
 */
public class CreateOperation extends DeferredMapLifecycle.Operation {

    private final MapSupportFragment.MapDelegate delegate;
    private final Bundle savedInstanceState;

    public CreateOperation(MapSupportFragment.MapDelegate delegate, Bundle savedInstanceState) {
        // State 0 is the earliest, so removePendingOperations(0) drops it along with everything
        // queued after it.
        super(0);
        this.delegate = delegate;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    protected void run() throws RemoteException {
        delegate.createdDelegate.map.onCreate(savedInstanceState);
    }
}
