/*
 * Validates the email in two steps, emptiness and then the email pattern. On failure it shows a
 * toast and leaves the dialog open. On success it stores the email on the fragment and starts the
 * request through the fragment's presenter. It then hides the keyboard, dismisses the dialog and
 * shows the progress HUD.
 */
package com.alrino.blinklibrary.api;

import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Utility;

/**
 * Asks for a reset code for the email entered in the sign-in screen's forgot-password dialog. The
 * email is kept as the reset token, which the reset request sends back.
 */
public class ForgotSubmitListener implements View.OnClickListener {
    public final SignInFragment fragment;
    public final EditText emailField;

    public ForgotSubmitListener(SignInFragment fragment, EditText emailField) {
        this.fragment = fragment;
        this.emailField = emailField;
    }

    @Override
    public void onClick(View v) {
        // The empty check runs before the pattern check, so an empty field gets its own message.
        if (EditTextUtils.textEquals(emailField, "")) {
            Toast.makeText(fragment.getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches()) {
            Toast.makeText(fragment.getActivity(), R.string.please_enter_correct_email, Toast.LENGTH_SHORT).show();
        } else {
            // Stored before submitEmail so that the value is already on the fragment when the
            // reply arrives.
            fragment.resetEmail = emailField.getText().toString();
            fragment.presenter.submitEmail(fragment.resetEmail);
            Utility.hideSoftKeyboard(fragment.getActivity());
            fragment.forgotPasswordDialog.dismiss();
            fragment.progressHud.show();
        }
    }
}
