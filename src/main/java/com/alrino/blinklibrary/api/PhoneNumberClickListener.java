/*
 * Checks the phone number typed into a dialog's field when its button is clicked. An empty entry,
 * or one shorter than six characters, shows a toast and keeps the dialog open. Otherwise the
 * number is stored on the fragment and marked as entered, then the dialog and soft keyboard are
 * closed.
 */
package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Utility;

public class PhoneNumberClickListener implements View.OnClickListener {
    public final DishMenuFragment fragment;
    public final EditText numberField;
    public final AlertDialog dialog;

    public PhoneNumberClickListener(DishMenuFragment fragment, EditText editText, AlertDialog numberDialog) {
        this.fragment = fragment;
        this.numberField = editText;
        this.dialog = numberDialog;
    }

    @Override
    public void onClick(View view) {
        if (EditTextUtils.textEquals(numberField, "")) {
            Toast.makeText(fragment.getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Counts raw characters, so "12345" is refused and "123456" is accepted. Spaces and
        // symbols count too.
        if (numberField.getText().toString().length() < 6) {
            Toast.makeText(fragment.getActivity(), R.string.please_enter_complete_number, Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.phoneNumber = numberField.getText().toString();
        fragment.setPhoneNumberEntered(true);
        dialog.dismiss();
        Utility.hideSoftKeyboard(fragment.getActivity());
    }

}
