/*
 * A lifecycle step that DeferredMapLifecycle holds until it can run. It captures the activity, the
 * fragment's arguments and the saved state at construction. When run, it passes them to the
 * service-side map's onInflate, with the activity wrapped in ObjectWrapper.
 */
package com.alrino.blinklibrary.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.maps.HuaweiMapOptions;

/**
 * A deferred onInflate: hands the options read from the layout to the map.
 */
public class InflateOperation extends DeferredMapLifecycle.Operation {

    private final MapSupportFragment.MapDelegate delegate;
    private final Activity activity;
    private final Bundle arguments;
    private final Bundle savedInstanceState;

    public InflateOperation(MapSupportFragment.MapDelegate delegate, Activity activity, Bundle arguments, Bundle savedInstanceState) {
        super(0);
        this.delegate = delegate;
        this.activity = activity;
        this.arguments = arguments;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    protected void run() throws RemoteException {
        // delegate.createdDelegate must be set by the time this runs. If arguments has no
        // "HuaweiMapOptions" entry, the map receives null options.
        delegate.createdDelegate.map.onInflate(new ObjectWrapper<>(activity),
                arguments.getParcelable("HuaweiMapOptions"), savedInstanceState);
    }
}
