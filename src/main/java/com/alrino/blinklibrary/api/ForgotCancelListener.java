/*
 * Hides the soft keyboard and then dismisses the dialog. The fragment's activity and its
 * forgotPasswordDialog must both exist at click time.
 */
package com.alrino.blinklibrary.api;

import android.view.View;

import com.alrino.blinklibrary.utilities.Utility;

/**
 * Closes the sign-in screen's forgot-password dialog.
 */
public class ForgotCancelListener implements View.OnClickListener {
    public final SignInFragment fragment;

    public ForgotCancelListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Utility.hideSoftKeyboard(fragment.getActivity());
        fragment.forgotPasswordDialog.dismiss();
    }
}
