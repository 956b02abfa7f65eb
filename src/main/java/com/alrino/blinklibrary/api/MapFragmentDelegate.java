/*
 * Carries one map fragment's lifecycle calls across a binder as numbered transactions. The proxy's
 * call helper writes the interface token and each argument with writeValue, sends the transaction
 * and reads back an exception marker and one value. The stub's onTransact reads the arguments back
 * in the same order and dispatches on the code. Both sides depend on the same numbering, 1 for
 * getMapAsync up to 13 for attachActivity, and the same argument order, so a change to either must
 * be made on both. onSaveInstanceState is the only call that returns data into an argument.
 */
package com.alrino.blinklibrary.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.maps.HuaweiMapOptions;

/**
 * Binder interface of the map service's side of one map fragment: it makes the map view and
 * follows the fragment's lifecycle. Wrapped objects and callbacks cross as binders, so they resolve
 * in the process that loaded the service's code.
 */
public interface MapFragmentDelegate extends IInterface {

    /**
     * Crosses as the callback's binder, and the stub side turns it back into a RemoteService.
     */
    void getMapAsync(RemoteService callback) throws RemoteException;

    void onCreate(Bundle savedInstanceState) throws RemoteException;

    /** Returns the map view, wrapped. */
    ObjectWrapper onCreateView(ObjectWrapper inflater, ObjectWrapper container, Bundle savedInstanceState) throws RemoteException;

    void onInflate(ObjectWrapper activity, HuaweiMapOptions options, Bundle savedInstanceState) throws RemoteException;

    void onStart() throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    void onStop() throws RemoteException;

    /**
     * Code 9 returns the bundle after the service has written to it, and the proxy copies that
     * back into outState.
     */
    void onSaveInstanceState(Bundle outState) throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onDestroyView() throws RemoteException;

    void onDestroy() throws RemoteException;

    void attachActivity(ObjectWrapper activity) throws RemoteException;

    /** The service side: unmarshals each call (codes 1 to 13, in the order above). */
    abstract class MapFragmentDelegateStub extends Binder implements MapFragmentDelegate {

        public static final String DESCRIPTOR = "com.huawei.hms.maps.internal.IMapFragmentDelegate";

        public MapFragmentDelegateStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside 1 to 13, such as the interface query, are left to Binder's default
            // handling.
            if (code < 1 || code > 13) {
                return super.onTransact(code, data, reply, flags);
            }
            // Rejects a parcel whose interface token is not this DESCRIPTOR, which the proxy
            // writes first.
            data.enforceInterface(DESCRIPTOR);
            // Three slots cover the largest argument list, used by onCreateView and onInflate. A
            // parcel carrying more than three values would overrun the array.
            Object[] args = new Object[3];
            for (int i = 0; data.dataAvail() > 0; i++) {
                // Reads until the parcel is exhausted, in the order the proxy wrote. The stub's
                // own class loader is used to rebuild Bundles, HuaweiMapOptions and
                // ObjectWrappers.
                args[i] = data.readValue(getClass().getClassLoader());
            }
            Object result = null;
            switch (code) {
                // queryLocalInterface returns an object only for a binder living in this process.
                // A binder from another process gives null here.
                case 1: getMapAsync((RemoteService) ((IBinder) args[0]).queryLocalInterface(RemoteService.DESCRIPTOR)); break;
                case 2: onCreate((Bundle) args[0]); break;
                case 3: result = onCreateView((ObjectWrapper) args[0], (ObjectWrapper) args[1], (Bundle) args[2]); break;
                case 4: onInflate((ObjectWrapper) args[0], (HuaweiMapOptions) args[1], (Bundle) args[2]); break;
                case 5: onStart(); break;
                case 6: onResume(); break;
                case 7: onPause(); break;
                case 8: onStop(); break;
                // Sends back the same Bundle after the call, so the caller receives what the
                // service added to it.
                case 9: onSaveInstanceState((Bundle) args[0]); result = args[0]; break;
                case 10: onLowMemory(); break;
                case 11: onDestroyView(); break;
                case 12: onDestroy(); break;
                // Only code 13 can reach this default, because the range was checked above.
                default: attachActivity((ObjectWrapper) args[0]);
            }
            // Written before the result to match call(), which reads the exception marker before
            // the value.
            reply.writeNoException();
            reply.writeValue(result);
            return true;
        }

        /** The client side of a delegate behind a binder of another class loader. */
        public static class MapFragmentDelegateProxy implements MapFragmentDelegate {

            public final IBinder remote;

            public MapFragmentDelegateProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Shared by every proxy method. Void calls receive the null that the stub writes as
             * their result.
             */
            private Object call(int code, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Must come before the arguments, because the stub's enforceInterface reads it
                    // first.
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Object arg : args) {
                        data.writeValue(arg);
                    }
                    // Flags 0 makes the call synchronous, so it waits for the reply to be filled.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception that the other side wrote instead of the no-exception
                    // marker.
                    reply.readException();
                    return reply.readValue(getClass().getClassLoader());
                } finally {
                    // Both parcels are recycled in finally, whether or not the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getMapAsync(RemoteService callback) throws RemoteException {
                // Only the callback's binder is sent, never the callback object itself.
                call(1, callback.asBinder());
            }

            @Override
            public void onCreate(Bundle savedInstanceState) throws RemoteException {
                call(2, savedInstanceState);
            }

            @Override
            public ObjectWrapper onCreateView(ObjectWrapper inflater, ObjectWrapper container, Bundle savedInstanceState) throws RemoteException {
                return (ObjectWrapper) call(3, inflater, container, savedInstanceState);
            }

            @Override
            public void onInflate(ObjectWrapper activity, HuaweiMapOptions options, Bundle savedInstanceState) throws RemoteException {
                call(4, activity, options, savedInstanceState);
            }

            @Override
            public void onStart() throws RemoteException {
                call(5);
            }

            @Override
            public void onResume() throws RemoteException {
                call(6);
            }

            @Override
            public void onPause() throws RemoteException {
                call(7);
            }

            @Override
            public void onStop() throws RemoteException {
                call(8);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) throws RemoteException {
                // The parcel carried a copy of outState, so what the service wrote reaches the
                // caller only through this putAll.
                outState.putAll((Bundle) call(9, outState));
            }

            @Override
            public void onLowMemory() throws RemoteException {
                call(10);
            }

            @Override
            public void onDestroyView() throws RemoteException {
                call(11);
            }

            @Override
            public void onDestroy() throws RemoteException {
                call(12);
            }

            @Override
            public void attachActivity(ObjectWrapper activity) throws RemoteException {
                // Code 13 is the stub's default branch.
                call(13, activity);
            }
        }
    }
}
