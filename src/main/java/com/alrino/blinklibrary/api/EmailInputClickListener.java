/*
 * Validates the email typed by the user. When it is valid, the email goes to the parent fragment's
 * presenter, and the parent's forgotDialog is swapped for its progress indicator.
 */
package com.alrino.blinklibrary.api;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Utility;

public class EmailInputClickListener implements View.OnClickListener {
  public final WelcomeFragment parent;
  public final EditText emailField;

  public EmailInputClickListener(WelcomeFragment parent, EditText emailField) {
    this.parent = parent;
    this.emailField = emailField;
  }

  @Override
  public void onClick(View v) {
    // An empty field is reported first, so the pattern check below only sees non-empty text.
    if (EditTextUtils.textEquals(emailField, "")) {
      Toast.makeText(parent.getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
    } else if (!(android.util.Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches())) {
      Toast.makeText(parent.getActivity(), R.string.please_enter_correct_email, Toast.LENGTH_SHORT).show();
    } else {
      // The address is stored on the parent before submitting, and the keyboard is hidden before
      // the dialog closes.
      parent.email = emailField.getText().toString();
      parent.presenter.submitEmail(parent.email);
      Utility.hideSoftKeyboard(parent.getActivity());
      parent.forgotDialog.dismiss();
      parent.progressHud.show();
    }
  }
}
