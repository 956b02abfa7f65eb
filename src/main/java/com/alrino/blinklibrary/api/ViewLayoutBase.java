/*
 * Implements ViewAnimationImpl with the View setters: setBounds forwards to layoutBounds, and
 * transition alpha maps onto plain alpha.
 */
package com.alrino.blinklibrary.api;

import android.view.View;

/**
 * View operations through the public setters: bounds edge by edge, transition alpha as alpha.
 */
public class ViewLayoutBase implements ViewAnimationImpl {

    /**
     * Each setter moves only its own edge, so the four calls together place the view.
     */
    public void layoutBounds(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    @Override
    public void setBounds(View view, int left, int top, int right, int bottom) {
        layoutBounds(view, left, top, right, bottom);
    }

    @Override
    public void setTransitionAlpha(View view, float alpha) {
        // Transition alpha and alpha are one value here, so a value set through either is seen by
        // the other.
        view.setAlpha(alpha);
    }

    @Override
    public float getTransitionAlpha(View view) {
        return view.getAlpha();
    }
}
