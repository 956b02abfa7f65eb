/*
 * Insets listener that lets a StatusGuardDelegate choose the top inset, rewrites the system window
 * insets only when that value differs, and then passes the result to the view's default inset
 * handling.
 */
package com.alrino.blinklibrary.api;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;


public class WindowInsetsDispatcher implements WindowInsetsApplier {
    public final StatusGuardDelegate delegate;

    public WindowInsetsDispatcher(StatusGuardDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        int top = insets.getSystemWindowInsetTop();
        int newTop = delegate.updateStatusGuard(insets, null);
        // E.g. top 63 and a returned 0: the insets pass on with top 0 and the other sides
        // unchanged.
        if (top != newTop) {
            insets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), newTop, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }
        return ViewCompat.onApplyWindowInsets(v, insets);
    }
}
