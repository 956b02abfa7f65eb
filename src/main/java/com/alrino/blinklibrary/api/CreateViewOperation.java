/*
 * A queued lifecycle step of state 1 that asks the created map for its view, passing the inflater
 * and container wrapped in ObjectWrapper, and swaps that view into the fragment's FrameLayout.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A deferred onCreateView: puts the map's view into the fragment's layout.
 */
public class CreateViewOperation extends DeferredMapLifecycle.Operation {

    private final MapSupportFragment.MapDelegate delegate;
    private final FrameLayout layout;
    private final LayoutInflater inflater;
    private final ViewGroup container;
    private final Bundle savedInstanceState;

    public CreateViewOperation(MapSupportFragment.MapDelegate delegate, FrameLayout layout, LayoutInflater inflater,
                               ViewGroup container, Bundle savedInstanceState) {
        super(1);
        this.delegate = delegate;
        this.layout = layout;
        this.inflater = inflater;
        this.container = container;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    protected void run() throws RemoteException {
        // The map's view comes back wrapped across the delegate boundary and is unwrapped to a
        // View here.
        View view = (View) ObjectWrapper.unwrap(delegate.createdDelegate.map.onCreateView(new ObjectWrapper<>(inflater),
                new ObjectWrapper<>(container), savedInstanceState));
        // Clearing first keeps exactly one map view in the layout if this runs again, for example
        // after the view is recreated.
        layout.removeAllViews();
        layout.addView(view);
    }
}
