/*
 * Submits the typed verification code. It checks the field, closes the verification dialog and
 * shows the HUD, then starts the messaging token lookup. VerifyCodeTokenListener makes the request
 * when the lookup completes.
 */
package com.alrino.blinklibrary.api;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Utility;

public class VerifyCodeClickListener implements View.OnClickListener {
    public final SignInFragment fragment;
    public final EditText codeField;

    public VerifyCodeClickListener(SignInFragment fragment, EditText codeField) {
        this.fragment = fragment;
        this.codeField = codeField;
    }

    @Override
    public void onClick(View v) {
        // An empty code leaves the dialog open with a toast.
        if (EditTextUtils.textEquals(codeField, "")) {
            Toast.makeText(fragment.getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
        } else {
            Utility.hideSoftKeyboard(fragment.getActivity());
            // The dialog is dismissed before the request is sent, so a failed check needs the flow
            // started again.
            fragment.phoneVerificationDialog.dismiss();

            fragment.progressHud.show();
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new VerifyCodeTokenListener(this));
        }
    }
}
