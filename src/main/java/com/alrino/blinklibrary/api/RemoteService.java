/*
 * Lets a client callback be handed to the service. ServiceStub attaches itself under DESCRIPTOR.
 * When the service reports its map, the stub wraps that delegate in a new HuaweiMapWrapper and
 * passes it to the callback.
 */
package com.alrino.blinklibrary.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the map-ready callback that the map service calls with its map.
 */
public interface RemoteService extends IInterface {

    /**
     * Must match the descriptor the service uses for this interface, or a descriptor-based lookup
     * will not find this stub.
     */
    String DESCRIPTOR = "com.huawei.hms.maps.internal.IOnMapReadyCallback";

    void onMapReady(HuaweiMapDelegate map) throws RemoteException;

    /** Hands the service's map to a client callback as a HuaweiMapWrapper. */
    class ServiceStub extends Binder implements RemoteService {

        private final MapReadyCallback callback;

        public ServiceStub(MapReadyCallback callback) {
            attachInterface(this, DESCRIPTOR);
            this.callback = callback;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void onMapReady(HuaweiMapDelegate map) {
            callback.onMapReady(new HuaweiMapWrapper(map));
        }
    }
}
