/*
 * Hides the keyboard and then dismisses the fragment's phoneLoginDialog. That dialog must already
 * exist when the click arrives.
 */
package com.alrino.blinklibrary.api;

import android.view.View;

import com.alrino.blinklibrary.utilities.Utility;

/**
 * Closes the phone sign-in dialog.
 */
public class PhoneCancelListener implements View.OnClickListener {
    public final SignInFragment fragment;

    public PhoneCancelListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Utility.hideSoftKeyboard(fragment.getActivity());
        fragment.phoneLoginDialog.dismiss();
    }
}
