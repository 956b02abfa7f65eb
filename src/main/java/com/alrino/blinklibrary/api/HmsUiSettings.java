/*
 * Each setter forwards to the delegate and rethrows the checked RemoteException wrapped in
 * RemoteWrapException. Because the methods declare no throws clause, callers need no try block.
 */
package com.alrino.blinklibrary.api;

import android.os.RemoteException;

/**
 * The Huawei map's UI settings over the service's settings delegate.
 */
public class HmsUiSettings {

    public final UiSettingsDelegate delegate;

    public HmsUiSettings(UiSettingsDelegate delegate) {
        this.delegate = delegate;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        try {
            delegate.setZoomGesturesEnabled(enabled);
        } catch (RemoteException e) {
            throw new RemoteWrapException(e);
        }
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        try {
            delegate.setRotateGesturesEnabled(enabled);
        } catch (RemoteException e) {
            throw new RemoteWrapException(e);
        }
    }
}
