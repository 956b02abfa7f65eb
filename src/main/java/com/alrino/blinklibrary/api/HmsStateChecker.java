/*
 * Looks up MapCreatorLoader.SERVICE_PACKAGE with the activity's PackageManager. A found package
 * gives 0, and a NameNotFoundException gives 1. The static destroyed flag is shared by every
 * caller.
 */
package com.alrino.blinklibrary.api;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Checks that the map service is on the device.
 */
public class HmsStateChecker {

    /** Set when a map host is destroyed. */
    public static boolean destroyed;

    /** 0 when the map service's package is installed; 1 (service missing) otherwise. */
    public static int checkState(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(MapCreatorLoader.SERVICE_PACKAGE, 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
