package com.alrino.blinklibrary.api;

import android.view.View;

import androidx.core.view.NestedScrollingParent2;

public  interface NestedScrollListener extends NestedScrollingParent2 {

    /**
     * Extends the parent callbacks with a variant that also takes the scroll type and a consumed
     * array.
     */
    void onNestedScroll(View scrollView, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
