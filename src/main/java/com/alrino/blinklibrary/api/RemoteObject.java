/*
 * ObjectWrapperStub makes each wrapper its own binder, so asBinder returns the object itself with
 * no separate proxy.
 */
package com.alrino.blinklibrary.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * An object handed to or from the map service as a binder; ObjectWrapper is its one kind.
 */
public interface RemoteObject extends IInterface {

    /** The binder side of a wrapped object. */
    abstract class ObjectWrapperStub extends Binder implements RemoteObject {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
