package com.alrino.blinklibrary.api;

import android.annotation.SuppressLint;
import android.view.View;

public class LeftTopRightBottomLayout extends ViewLayoutBase {
    // Cleared once the hidden setter turns out to be unavailable
    public static boolean useNativeLayout = true;

    /**
     * Sets all four bounds in one call. Once that call has failed, later calls do nothing.
     */
    @Override
    @SuppressLint({"NewApi"})
    public void layoutBounds(View view, int i, int i2, int i3, int i4) {
        if (useNativeLayout) {
            try {
                view.setLeftTopRightBottom(i, i2, i3, i4);
            } catch (NoSuchMethodError unused) {
                useNativeLayout = false;
            }
        }
    }
}
