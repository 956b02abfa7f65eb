/*
 * Copies a bundle's top-level entries into a new Bundle; nested values stay shared with the
 * source.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;

/**
 * Bundle helpers.
 */
public class BundleUtil {
    /** A shallow copy, so the map service writes into its own bundle. */
    public static Bundle copy(Bundle bundle) {
        return new Bundle(bundle);
    }
}
