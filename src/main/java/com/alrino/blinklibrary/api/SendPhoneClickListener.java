/*
 * Checks the picker's full number first and stops with a toast if it is not valid. Otherwise it
 * stores the number on the fragment, hides the keyboard, shows the progress indicator and asks the
 * fragment's presenter to send the code.
 */
package com.alrino.blinklibrary.api;

import android.view.View;
import android.widget.Toast;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Utility;
import com.hbb20.CountryCodePicker;

/**
 * Sends the first sign-in code by SMS to a valid phone number, which the screen keeps for the
 * later steps.
 */
public class SendPhoneClickListener implements View.OnClickListener {
    public final SignInFragment fragment;
    public final CountryCodePicker countryCodePicker;

    public SendPhoneClickListener(SignInFragment fragment, CountryCodePicker countryCodePicker) {
        this.fragment = fragment;
        this.countryCodePicker = countryCodePicker;
    }

    @Override
    public void onClick(View v) {
        if (!countryCodePicker.isValidFullNumber()) {
            Toast.makeText(fragment.getActivity(), R.string.please_enter_complete_number, Toast.LENGTH_SHORT).show();
            return;
        }
        // Stored before the request, in plus-prefixed form with the country code, so the later
        // steps reuse exactly the number the code was sent to.
        fragment.phoneNumber = countryCodePicker.getFullNumberWithPlus();
        Utility.hideSoftKeyboard(fragment.getActivity());
        fragment.progressHud.show();
        fragment.presenter.sendLoginCode(fragment.phoneNumber);
    }
}
