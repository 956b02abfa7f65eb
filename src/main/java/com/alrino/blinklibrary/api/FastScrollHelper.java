/*
 * Base class for fast-scroll helpers that keeps the FastScroller it serves and lazily builds the
 * bubble's show and hide behaviour. The bubble view comes from the DefaultFastScrollHelper
 * subclass, and the context is taken from fastScroller, so fastScroller must be set before
 * getContext is used.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.view.View;


import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.alrino.blinklibrary.R;

abstract public class FastScrollHelper {

    public FastScroller fastScroller;
    public BubbleBehavior showHideAnimator;

    public BubbleBehavior getDefaultAnimator() {
        return null;
    }

    public BubbleBehavior getShowHideAnimator() {
        // Built on first call and cached, using the default fast-scroll show and hide animators on
        // the bubble view.
        if (showHideAnimator == null) {
            View bubble = ((DefaultFastScrollHelper) this).bubbleView;

            RevealAnimator revealAnimator = new RevealAnimator(bubble,
                    R.animator.fastscroll__default_show,
                    R.animator.fastscroll__default_hide,
                    1f,
                    1f,
                    1000
            );

            showHideAnimator = new BubbleBehavior(revealAnimator);
        }
        return showHideAnimator;
    }

    public Context getContext() {
        return fastScroller.getContext();
    }

}
