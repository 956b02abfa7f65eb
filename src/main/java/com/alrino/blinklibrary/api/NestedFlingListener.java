package com.alrino.blinklibrary.api;

import android.view.View;

/**
 * Declares one callback reporting a fling's horizontal and vertical velocities.
 */
public interface NestedFlingListener {

    void onNestedFling(View scrollView, float velocityX, float velocityY);
}
