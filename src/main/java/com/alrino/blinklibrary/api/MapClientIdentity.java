/*
 * A binder interface with no calls of its own beyond asBinder. The stub registers itself under
 * DESCRIPTOR, so a queryLocalInterface with that descriptor in the same process returns the stub
 * itself. The proxy only holds a binder from elsewhere and hands it back.
 */
package com.alrino.blinklibrary.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of the client's identity as the map service keeps it.
 */
public interface MapClientIdentity extends IInterface {

    class MapClientIdentityStub extends Binder implements MapClientIdentity {

        /**
         * Must equal the descriptor the map service uses, because interface lookups match on this
         * exact string.
         */
        public static final String DESCRIPTOR = "com.huawei.hms.maps.internal.IMapClientIdentity";

        public MapClientIdentityStub() {
            // Registers this object so that queryLocalInterface(DESCRIPTOR) on the binder returns
            // it.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** An identity behind a binder of another class loader or process. */
        public static class MapClientIdentityProxy implements MapClientIdentity {

            public final IBinder remote;

            public MapClientIdentityProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the held binder, not the proxy, so what crosses a parcel is the other
                // side's object.
                return remote;
            }
        }
    }
}
