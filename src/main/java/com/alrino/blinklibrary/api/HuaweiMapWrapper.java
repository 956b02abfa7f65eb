/*
 * Gives callers the few map calls they need without checked exceptions. Each method forwards to
 * the delegate, and any RemoteException is rethrown as RemoteWrapException.
 */
package com.alrino.blinklibrary.api;

import android.os.RemoteException;

import com.huawei.hms.maps.model.CameraPosition;

/**
 * The Huawei map that the map service hands over when it is ready; the calls on it
 * rethrow remote failures unchecked, those on its delegate throw RemoteException.
 */
public class HuaweiMapWrapper {

    /**
     * Public, so code needing a call not wrapped here can reach the delegate directly and handle
     * RemoteException itself.
     */
    public final HuaweiMapDelegate delegate;

    public HuaweiMapWrapper(HuaweiMapDelegate delegate) {
        this.delegate = delegate;
    }

    public HmsUiSettings getUiSettings() {
        try {
            // Every call builds a fresh HmsUiSettings around the delegate's settings.
            return new HmsUiSettings(delegate.getUiSettings());
        } catch (RemoteException e) {
            throw new RemoteWrapException(e);
        }
    }

    public CameraPosition getCameraPosition() {
        try {
            return delegate.getCameraPosition();
        } catch (RemoteException e) {
            throw new RemoteWrapException(e);
        }
    }

    public void setOnCameraIdleListener(CameraIdleCallback callback) {
        try {
            // The callback goes to the service unchanged, because it already has the delegate's
            // listener type.
            delegate.setOnCameraIdleListener(callback);
        } catch (RemoteException e) {
            throw new RemoteWrapException(e);
        }
    }

    /** Called when the camera has stopped moving. */
    public interface CameraIdleCallback {
        void onCameraIdle();
    }
}
