package com.alrino.blinklibrary.api;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Hands insets to a view's own inset handling.
 */
public final class ViewInsetsHelper {
    public static WindowInsetsWrapper applyInsets(View view, WindowInsetsWrapper insets) {
        return new WindowInsetsWrapper(ViewCompat.onApplyWindowInsets(view, insets.insets));
    }
}
