/*
 * Tag and icon travel as ObjectWrapper binders, and every call may throw RemoteException when the
 * service call fails.
 */
package com.alrino.blinklibrary.api;

import android.os.RemoteException;

/**
 * A marker on the map service's map.
 */
public interface MarkerDelegate {

    void setTag(ObjectWrapper tag) throws RemoteException;

    ObjectWrapper getTag() throws RemoteException;

    void setIcon(ObjectWrapper icon) throws RemoteException;
}
