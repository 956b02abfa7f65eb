/*
 * Dismisses the welcome fragment's forgot-password dialog after hiding the keyboard, holding the
 * fragment to reach both its activity and its dialog.
 */
package com.alrino.blinklibrary.api;

import android.view.View;

import com.alrino.blinklibrary.utilities.Utility;

/**
 * Closes the welcome screen's forgot-password dialog.
 */
public class CancelClickListener implements View.OnClickListener {
    public final WelcomeFragment fragment;

    public CancelClickListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Utility.hideSoftKeyboard(fragment.getActivity());
        // Requires forgotDialog to exist before this listener is clicked.
        fragment.forgotDialog.dismiss();
    }
}
