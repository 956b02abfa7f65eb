/*
 * NestedScrollView scroll listener that takes a MotionLayout, keeps nothing from it, and does
 * nothing on scroll changes.
 */
package com.alrino.blinklibrary.api;

import androidx.core.widget.NestedScrollView;

public class MotionScrollListener implements androidx.core.widget.NestedScrollView.OnScrollChangeListener {

    public MotionScrollListener(androidx.constraintlayout.motion.widget.MotionLayout motionLayout){}

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }
}
