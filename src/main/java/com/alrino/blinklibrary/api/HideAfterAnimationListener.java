/*
 * Animator listener that sets its view to GONE, so it takes no layout space, once the animation
 * ends.
 */
package com.alrino.blinklibrary.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class HideAfterAnimationListener extends AnimatorListenerAdapter {

    public final View view;

    public HideAfterAnimationListener(MenuFragment fragment, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setVisibility(View.GONE);
    }
}
