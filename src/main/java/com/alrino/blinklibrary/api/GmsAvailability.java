/*
 * A static check against GoogleApiAvailability. Any result other than SUCCESS, such as Play
 * services being missing or out of date, counts as unavailable.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Which map the device can show: the Google map where Google Play services can be used, else the
 * Huawei map.
 */
public final class GmsAvailability {
    /** Whether Google Play services can be used, so the Google map is shown. */
    public static boolean isAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
