/*
 * Registered on a CountryCodePicker, it recolours the given field on each validity change. It
 * changes only the text colour and never blocks input.
 */
package com.alrino.blinklibrary.api;

import android.graphics.Color;
import android.widget.EditText;

import com.hbb20.CountryCodePicker;

/**
 * Shows whether the typed phone number is valid for the chosen country: red while it is not.
 */
public class PhoneValidityListener implements CountryCodePicker.PhoneNumberValidityChangeListener {
    public final SignInFragment fragment;
    public final EditText phoneField;

    public PhoneValidityListener(SignInFragment fragment, EditText phoneField) {
        this.fragment = fragment;
        this.phoneField = phoneField;
    }

    @Override
    public void onValidityChanged(boolean isValidNumber) {
        // Black is set explicitly, so a valid number shows black whatever the theme's default text
        // colour is.
        phoneField.setTextColor(isValidNumber ? Color.BLACK : Color.RED);
    }
}
