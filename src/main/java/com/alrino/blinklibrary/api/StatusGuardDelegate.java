/*
 * Works on the one view reference the caller sets. Each call recomputes the margin from the
 * current inset instead of adding to the old one.
 */
package com.alrino.blinklibrary.api;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps the status bar clear of an action-mode bar: while the bar is visible it is moved below
 * the status bar and takes the top inset, so the content gets none.
 */
public class StatusGuardDelegate {
    /** The action-mode bar over the content, or null. */
    public View actionModeView;

    /**
     * Returns the top inset left for the content; rect, when given, overrides the insets' values.
     */
    public int updateStatusGuard(WindowInsetsCompat insets, Rect rect) {
        // A non-null rect wins over the insets; for example, a rect.top of 60 gives 60 whatever
        // the insets report.
        int top = rect != null ? rect.top : insets.getSystemWindowInsetTop();
        if (actionModeView == null || actionModeView.getVisibility() != View.VISIBLE) {
            return top;
        }
        // The bar's layout params must be MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) actionModeView.getLayoutParams();
        params.topMargin = top;
        actionModeView.setLayoutParams(params);
        // The bar has absorbed the inset, so a top inset of 60 becomes a 60 margin on the bar and
        // 0 for the content.
        return 0;
    }
}
