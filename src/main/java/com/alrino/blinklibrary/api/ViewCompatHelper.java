/*
 * Chooses a view animation implementation once when the class loads, by platform level, and routes
 * transition alpha and bounds calls through it.
 */
package com.alrino.blinklibrary.api;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public class ViewCompatHelper {
    public static ViewAnimationImpl implementation;

    static {
        // Q and later use ViewTransitionProperties; older levels use LegacyImpl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            implementation = new ViewTransitionProperties();
        } else {
            implementation = new LegacyImpl();
        }
    }

    /**
     * A Property wrapper so animators can read and write transition alpha through the chosen
     * implementation.
     */
    public static final Property<View, Float> transitionAlphaProperty = new Property<View, Float>(Float.class, "translationAlpha") {
        @Override
        public Float get(View object) {
            return getTransitionAlpha(object);
        }

        @Override
        public void set(View object, Float value) {
            implementation.setTransitionAlpha(object, value);
        }
    };

    static {
        // Created but never stored or used.
        new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public Rect get(View object) {
                return ((ViewTagCompat.ViewClipCompat) null).getClip(object);
            }

            @Override
            public void set(View object, Rect value) {
                ((ViewTagCompat.ViewClipCompat) null).setClip(object, value);
            }
        };
    }

    public static float getTransitionAlpha(View view) {
        return implementation.getTransitionAlpha(view);
    }

    /**
     * Forwards all four edges to the implementation's setBounds unchanged.
     */
    public static void setLeftTopRightBottom(View view, int left, int top, int right,
                                             int bottom) {
        implementation.setBounds(view, left, top, right, bottom);
    }
}
