/*
 * Finds the map service's code on the device in two steps. First it creates a context for
 * SERVICE_PACKAGE. Then it uses that context's class loader to instantiate CREATOR_CLASS and wraps
 * the result as a MapCreator. loadCreator always goes through getRemoteContext first. Both results
 * are kept in static fields, so later calls reuse them and a failure leaves null behind to be
 * retried.
 */
package com.alrino.blinklibrary.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.IBinder;

/**
 * Reaches the map service on the device: the context of its package and, through that context's
 * class loader, its creator. Both are kept until a host releases them.
 */
public class MapCreatorLoader {

    public static final String SERVICE_PACKAGE = "com.huawei.hwid";

    public static final String CREATOR_CLASS = "com.huawei.hms.maps.internal.CreatorImpl";

    /**
     * Stays null while the package is missing, so every call tries createPackageContext again.
     */
    public static Context remoteContext;

    public static MapCreator cachedCreator;

    /** Set when a map host is destroyed. */
    public static boolean destroyed;

    /** The service package's context, or null when the package is not installed. */
    public static Context getRemoteContext(Activity activity) {
        if (remoteContext == null) {
            try {
                // CONTEXT_INCLUDE_CODE gives the context a class loader over the package's code,
                // which loadCreator depends on.
                remoteContext = activity.createPackageContext(SERVICE_PACKAGE,
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.error("MapCreatorLoader", "map service not installed: " + SERVICE_PACKAGE);
            }
        }
        return remoteContext;
    }

    /** The service's creator, or null when it cannot be loaded. */
    public static MapCreator loadCreator(Activity activity) {
        Context context = getRemoteContext(activity);
        // The creator is loaded only once, and only after the package context has been found.
        if (cachedCreator == null && context != null) {
            try {
                // The no-argument constructor is called reflectively. The object must be an
                // IBinder, because a ClassCastException here is not caught.
                IBinder creator = (IBinder) context.getClassLoader().loadClass(CREATOR_CLASS).getDeclaredConstructor().newInstance();
                cachedCreator = MapCreator.MapCreatorStub.asInterface(creator);
            } catch (ReflectiveOperationException e) {
                // On failure cachedCreator stays null and the method returns null, so the next
                // call tries again.
                Logger.error("MapCreatorLoader", "cannot load the map creator: " + e);
            }
        }
        return cachedCreator;
    }
}
