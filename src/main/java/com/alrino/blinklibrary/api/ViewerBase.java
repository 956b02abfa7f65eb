/*
 * Keeps the Context given at construction in a final field for subclasses.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;

/**
 * Base of the image-viewer holders: the context they were made in.
 */
public class ViewerBase {
    public final Context context;

    public ViewerBase(Context context) {
        this.context = context;
    }
}
