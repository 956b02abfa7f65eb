/*
 * One interface for alpha and bounds changes; ViewLayoutBase implements it with the public View
 * setters.
 */
package com.alrino.blinklibrary.api;

import android.view.View;

/**
 * View alpha and bounds operations, implemented per API level.
 */
public interface ViewAnimationImpl {
    void setTransitionAlpha(View view, float alpha);

    float getTransitionAlpha(View view);

    void setBounds(View view, int left, int top, int right, int bottom);
}
