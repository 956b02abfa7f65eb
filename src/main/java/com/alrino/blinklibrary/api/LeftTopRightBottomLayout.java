/*
 * Sets a view's bounds through View.setLeftTopRightBottom; the first NoSuchMethodError clears the
 * static flag, so that call and every later one leave the view untouched.
 */
package com.alrino.blinklibrary.api;

import android.annotation.SuppressLint;
import android.view.View;

public class LeftTopRightBottomLayout extends ViewLayoutBase {
    // Cleared once the hidden setter turns out to be unavailable
    public static boolean useNativeLayout = true;

    @Override
    @SuppressLint({"NewApi"})
    public void layoutBounds(View view, int left, int top, int right, int bottom) {
        if (useNativeLayout) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError unused) {
                useNativeLayout = false;
            }
        }
    }
}
