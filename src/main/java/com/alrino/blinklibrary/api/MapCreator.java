/*
 * Defines a binder interface for creating map fragment delegates and client identities and for
 * initializing the remote side, under the interface token com.huawei.hms.maps.internal.ICreator.
 * The stub's asInterface returns either the local implementation or a proxy. The proxy writes each
 * call into a Parcel, sends it with a numbered transaction, and reads back the exception status
 * and any returned binder. Returned binders are resolved to local objects or proxies the same way
 * asInterface does it.
 */
package com.alrino.blinklibrary.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.maps.HuaweiMapOptions;

public interface MapCreator extends IInterface {

    MapFragmentDelegate createMapFragmentDelegate(ObjectWrapper objectWrapper, HuaweiMapOptions huaweiMapOptions);

    MapClientIdentity createMapClientIdentity(ObjectWrapper objectWrapper);

    void initialize(ObjectWrapper objectWrapper, int version);

    public static abstract class MapCreatorStub extends Binder implements MapCreator {

        /**
         * Returns null for a null binder. If the binder lives in this process and its local
         * interface is a MapCreator, that object is used directly; otherwise calls go through a
         * new proxy.
         */
        public static MapCreator asInterface(IBinder iBinderObj)
        {
            if (iBinderObj == null)
            {
                return null;
            }
            IInterface iInterfaceObj = iBinderObj.queryLocalInterface("com.huawei.hms.maps.internal.ICreator");
            if (iInterfaceObj != null && iInterfaceObj instanceof MapCreator)
            {
                return (MapCreator) iInterfaceObj;
            }
            return new MapCreatorProxy(iBinderObj);
        }

        public static class MapCreatorProxy implements MapCreator {
            public IBinder remote;

            public MapCreatorProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder()
            {
                return remote;
            }

            @Override
            public void initialize(ObjectWrapper w, int version) {
                try
                {
                    // The request and reply parcels come from the pool and are recycled in the
                    // finally block, even when the transaction throws.
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try
                    {
                        // The token must come first, because the receiving stub checks it before
                        // reading the arguments, which follow in the order the other side reads
                        // them.
                        localParcel1.writeInterfaceToken("com.huawei.hms.maps.internal.ICreator");
                        localParcel1.writeStrongBinder(w);
                        localParcel1.writeInt(version);
                        // Flag 0 makes the call synchronous, so the reply parcel is filled before
                        // transact returns.
                        remote.transact(1, localParcel1, localParcel2, 0);
                        // Rethrows any exception the remote side wrote into the reply, before
                        // anything else is read.
                        localParcel2.readException();
                    }
                    finally
                    {
                        localParcel2.recycle();
                        localParcel1.recycle();
                    }
                }
                catch (RemoteException e)
                {
                    // RemoteException is checked but the interface methods do not declare it, so
                    // it is rethrown unchecked. The throw keyword only satisfies the compiler,
                    // since sneakyThrow never returns.
                    throw sneakyThrow(e);
                }
            }

            @Override
            public MapFragmentDelegate createMapFragmentDelegate(ObjectWrapper w, HuaweiMapOptions opts) {
                MapFragmentDelegate localinstance = null;
                try
                {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try
                    {
                        localParcel1.writeInterfaceToken("com.huawei.hms.maps.internal.ICreator");
                        localParcel1.writeStrongBinder(w);
                        // Options are optional: a 1 marker followed by the parceled options, or a
                        // lone 0 for null, which the receiver uses to decide whether to read them.
                        if (opts != null)
                        {
                            localParcel1.writeInt(1);
                            opts.writeToParcel(localParcel1, 0);
                        }
                        else
                        {
                            localParcel1.writeInt(0);
                        }
                        remote.transact(2, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        IBinder localIBinder = localParcel2.readStrongBinder();
                        // A null binder in the reply leaves the result null.
                        if (localIBinder != null)
                        {
                            // This is the same resolution as asInterface: a same-process delegate
                            // is used directly, otherwise a proxy wraps the binder.
                            IInterface localIInterface = localIBinder.queryLocalInterface(MapFragmentDelegate.MapFragmentDelegateStub.DESCRIPTOR);
                            if (localIInterface != null && localIInterface instanceof MapFragmentDelegate)
                            {
                                localinstance = (MapFragmentDelegate) localIInterface;
                            }
                            else
                            {
                                localinstance = new MapFragmentDelegate.MapFragmentDelegateStub.MapFragmentDelegateProxy(localIBinder);
                            }
                        }
                    }
                    finally
                    {
                        localParcel2.recycle();
                        localParcel1.recycle();
                    }
                }
                catch (RemoteException e)
                {
                    throw sneakyThrow(e);
                }
                return localinstance;
            }

            @Override
            public MapClientIdentity createMapClientIdentity(ObjectWrapper w) {
                // Starts as null, so a missing binder in the reply returns null.
                MapClientIdentity localinstance = null;
                try
                {
                    Parcel localParcel1 = Parcel.obtain();
                    Parcel localParcel2 = Parcel.obtain();
                    try
                    {
                        localParcel1.writeInterfaceToken("com.huawei.hms.maps.internal.ICreator");
                        localParcel1.writeStrongBinder(w);
                        // Takes only the wrapper; no other arguments follow it.
                        remote.transact(5, localParcel1, localParcel2, 0);
                        localParcel2.readException();
                        IBinder localIBinder = localParcel2.readStrongBinder();
                        if (localIBinder != null)
                        {
                            // Resolved like the delegate above, against the MapClientIdentity
                            // descriptor.
                            IInterface localIInterface = localIBinder.queryLocalInterface(MapClientIdentity.MapClientIdentityStub.DESCRIPTOR);
                            if (localIInterface != null && localIInterface instanceof MapClientIdentity)
                            {
                                localinstance = (MapClientIdentity) localIInterface;
                            }
                            else
                            {
                                localinstance = new MapClientIdentity.MapClientIdentityStub.MapClientIdentityProxy(localIBinder);
                            }
                        }
                    }
                    finally
                    {
                        localParcel2.recycle();
                        localParcel1.recycle();
                    }
                }
                catch (RemoteException e)
                {
                    throw sneakyThrow(e);
                }
                return localinstance;
            }

            // Rethrows a checked exception without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
            {
                // Generic erasure makes this cast unchecked, so the checked exception escapes
                // without a throws clause at the call site.
                throw (T) thrown;
            }
        }
    }
}
