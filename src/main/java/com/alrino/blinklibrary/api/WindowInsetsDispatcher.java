package com.alrino.blinklibrary.api;

import android.view.View;


public class WindowInsetsDispatcher implements WindowInsetsApplier {
    public final StatusGuardDelegate delegate;

    public WindowInsetsDispatcher(StatusGuardDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Replaces only the top inset with the delegate's value, keeping left, right and bottom. A new
     * insets object is made only when the value differs.
     */
    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets) {
        int top = insets.getTopInset();
        int newTop = delegate.updateStatusGuard(insets, null);
        if (top != newTop) {
            insets = insets.replaceInsets(insets.getLeftInset(), newTop, insets.getRightInset(), insets.getBottomInset());
        }
        return ViewInsetsHelper.applyInsets(v, insets);
    }
}
