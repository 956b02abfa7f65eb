/*
 * Stroke and fill styling of one service polygon; colours are packed int colours, and each call
 * may throw RemoteException.
 */
package com.alrino.blinklibrary.api;

import android.os.RemoteException;

/**
 * A polygon on the map service's map.
 */
public interface PolygonDelegate {

    void setStrokeWidth(float width) throws RemoteException;

    void setStrokeColor(int color) throws RemoteException;

    void setFillColor(int color) throws RemoteException;
}
