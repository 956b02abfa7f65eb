/*
 * A final holder for ViewClipCompat, which reads and sets a view's clip rectangle through whatever
 * implementation a caller supplies.
 */
package com.alrino.blinklibrary.api;

import android.graphics.Rect;
import android.view.View;

/**
 * View properties that older API levels keep outside the view.
 */
public final class ViewTagCompat {

    /** Reads and writes a view's clip bounds. */
    public interface ViewClipCompat {
        Rect getClip(View view);

        void setClip(View view, Rect clip);
    }
}
