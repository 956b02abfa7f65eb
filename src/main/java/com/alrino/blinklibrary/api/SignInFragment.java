/*
 * Runs three flows from one fragment: email login, phone code login and password reset. Each flow
 * opens from a click and finishes when ApiClient2 reports back. Requests are paired with the
 * shared progressHud, and onApiResponse dismisses it after handling the result. Dialogs are built
 * on demand and kept in fields so later callbacks and the helper listener classes can close them.
 * They are non-cancelable, so only their own buttons or a result close them. phoneNumber feeds
 * every verification request, and resetEmail feeds the reset request.
 */
package com.alrino.blinklibrary.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.hbb20.CountryCodePicker;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.models.login.ForgotPasswordResponse;
import com.alrino.blinklibrary.models.login.LoginResponse;
import com.alrino.blinklibrary.models.login.ResetPasswordResponse;
import com.alrino.blinklibrary.models.login.SendSmsResponse;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FirebaseAnalytics;
import com.alrino.blinklibrary.utilities.Utility;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Sign-in screen for email and password, phone code login and password reset. Each request reports
 * back through onApiResponse with an id that picks the branch.
 */
public class SignInFragment extends Fragment implements View.OnClickListener, ApiClient2.ApiCallback, View.OnTouchListener {
    /**
     * One spinner serves all flows. It is not cancellable, so it stays until a response or a
     * failure path dismisses it.
     */
    public KProgressHUD progressHud;
    public EditText emailField;
    public AppCompatEditText passwordField;
    public ApiClient2 presenter;
    /**
     * Kept so response handlers and helper listener classes can dismiss the right dialog. Each is
     * replaced when its flow is opened again.
     */
    public AlertDialog forgotPasswordDialog;
    public AlertDialog resetPasswordDialog;
    public AlertDialog phoneLoginDialog;
    public AlertDialog phoneVerificationDialog;
    /**
     * Locks the resend button for 45 seconds at a time.
     */
    public CountDownTimer resendTimer;

    /**
     * The email the reset request is sent for, read when the reset dialog is submitted.
     */
    public String resetEmail = "";
    /**
     * The number used by the verification requests, cleared each time the phone login dialog
     * opens.
     */
    public String phoneNumber = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sign_in, container, false);

        // A new client is made for each created view.
        presenter = new ApiClient2();
        // Set before any request so every result reaches onApiResponse.
        presenter.callback = this;

        progressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        emailField = rootView.findViewById(R.id.text_email);
        passwordField = rootView.findViewById(R.id.text_password);
        TextView forgotText = rootView.findViewById(R.id.text_forgot);
        TextView submitButton = rootView.findViewById(R.id.btn_login);
        View phoneLoginButton = rootView.findViewById(R.id.btn_phone_login);

        phoneLoginButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        forgotText.setOnClickListener(this);
        // The touch listener only animates the login button.
        submitButton.setOnTouchListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, whichever view was hit.
        Utility.hideSoftKeyboard(getActivity());
        int viewId = view.getId();
        if (viewId == R.id.btn_login) {
            // A blank field stops here, before any network work.
            if (EditTextUtils.textEquals(emailField, "") || passwordField.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
            } else if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches()) {
                Toast.makeText(getActivity(), R.string.please_enter_correct_email, Toast.LENGTH_SHORT).show();
            } else {
                String email = emailField.getText().toString();
                // Only the password is encoded; the email is sent as typed.
                String password = Utility.getEncodedValue(passwordField.getText().toString());

                // Login needs the messaging token, so the request is sent only from the token
                // callback. A failed token lookup shows an error and dismisses the HUD instead.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful()) {
                            presenter.login(email, password, task.getResult());
                        } else {
                            Toast.makeText(getActivity(), R.string.some_error_occurred_please_try_again, Toast.LENGTH_SHORT).show();
                            progressHud.dismiss();
                        }
                    }
                });

                // The HUD is shown as soon as the token lookup is started. onApiResponse or the
                // failure branch above dismisses it.
                progressHud.show();
            }
        } else if (viewId == R.id.btn_phone_login) {
            View phoneLoginDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_phone_login, null);

            TextView phoneSubmitButton = phoneLoginDialogView.findViewById(R.id.btn_send);
            TextView phoneCancelButton = phoneLoginDialogView.findViewById(R.id.btn_cancel);
            CountryCodePicker countryCodePicker = phoneLoginDialogView.findViewById(R.id.countryCodeHolder);
            EditText phoneNumberField = phoneLoginDialogView.findViewById(R.id.text_contact);

            // Links the picker to the number field so the number is formatted as typed and its
            // validity is reported, with the country detected from the network.
            countryCodePicker.registerCarrierNumberEditText(phoneNumberField);
            countryCodePicker.setNumberAutoFormattingEnabled(true);
            countryCodePicker.detectNetworkCountry(true);
            countryCodePicker.setPhoneNumberValidityChangeListener(new PhoneValidityListener(this, phoneNumberField));

            phoneSubmitButton.setOnClickListener(new SendPhoneClickListener(this, countryCodePicker));
            phoneCancelButton.setOnClickListener(new PhoneCancelListener(this));

            // Cleared so a number from an earlier attempt is not reused.
            phoneNumber = "";
            // Closed by its cancel button or by a successful id 45 result.
            phoneLoginDialog = new AlertDialog.Builder(getActivity())
                    .setView(phoneLoginDialogView)
                    .setCancelable(false)
                    .create();

            phoneLoginDialog.show();
        } else if (viewId == R.id.text_forgot) {
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_forgot_password, null);

            TextView submitButton = dialogView.findViewById(R.id.btn_submit);
            TextView cancelButton = dialogView.findViewById(R.id.btn_cancel);
            EditText resetEmailField = dialogView.findViewById(R.id.text_email_add);

            // Submit and cancel are handled by helper classes that receive this fragment and the
            // email field.
            submitButton.setOnClickListener(new ForgotSubmitListener(this, resetEmailField));
            cancelButton.setOnClickListener(new ForgotCancelListener(this));

            forgotPasswordDialog = new AlertDialog.Builder(getActivity())
                    .setView(dialogView)
                    .setCancelable(false)
                    .create();

            forgotPasswordDialog.show();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Utility.animateTouchEvent(view, event);
        // Returning false leaves the event unconsumed, so onClick still runs after the animation.
        return false;
    }

    /**
     * Chooses the exit after a successful login from the launching intent. Coming from splash
     * opens MainActivity and leaves this activity open. Otherwise the activity finishes.
     */
    public final void finishAfterLogin() {
        if (getActivity().getIntent().getBooleanExtra("fromSplash", false)) {
            Intent nextIntent = new Intent(getActivity(), MainActivity.class);
            startActivityForResult(nextIntent, 62038);
        } else {
            // Only callers that passed a non-empty CART_INTENT get RESULT_OK with the cart marker.
            // Others get the default result when the activity finishes.
            if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("CART_INTENT"))) {
                Intent i = new Intent();
                i.putExtra("CART_INTENT", "CART_INTENT");
                getActivity().setResult(Activity.RESULT_OK, i);
            }

            getActivity().finish();
        }
    }

    /**
     * Builds the code entry dialog for phone login, wires resend, call-me and submit, and starts
     * the resend lock.
     */
    public void showPhoneVerificationDialog() {
        View phoneVerifyDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_phone_verification, null);

        TextView submitButton = phoneVerifyDialogView.findViewById(R.id.btn_submit);
        TextView cancelButton = phoneVerifyDialogView.findViewById(R.id.btn_cancel);
        TextView callButton = phoneVerifyDialogView.findViewById(R.id.btn_call_me);
        TextView resendButton = phoneVerifyDialogView.findViewById(R.id.btn_resend_sms);
        TextView textNote = phoneVerifyDialogView.findViewById(R.id.text_note);
        textNote.setText(getString(R.string.we_just_sent_you_a_code_via_sms_on) + " " + phoneNumber + ". " + getString(R.string.enter_it_to_verify_your_phone));

        EditText verifyCodeField = phoneVerifyDialogView.findViewById(R.id.text_code);

        // Runs 45000 ms with a tick every 1000 ms, and each tick shows whole seconds left. For
        // example, 30500 ms left shows "(30)".
        resendTimer = new CountDownTimer(45000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks can arrive after the fragment is detached, when getString would throw, so
                // the update is skipped.
                if (getActivity() == null) return;
                resendButton.setText(getString(R.string.resend_sms) + " (" + String.valueOf(millisUntilFinished / 1000) + ")");
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) return;
                resendButton.setText(getString(R.string.resend_sms));
                resendButton.setTextColor(0xFF2979FF);
                // No click listener is set on resend before this point, so it becomes usable only
                // when the countdown ends.
                resendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressHud.show();
                        // The resend path passes "0"; the call-me button passes "1".
                        presenter.sendVerificationCode(phoneNumber, "0");

                        // Greyed and detached so it can't be pressed twice. The restarted timer
                        // then locks it for another 45 seconds.
                        resendButton.setTextColor(0xFF999999);
                        resendButton.setOnClickListener(null);

                        if (resendTimer != null) {
                            resendTimer.start();
                        }
                    }
                });
            }
        };

        // Call-me has no lock and can be pressed at any time while the dialog is open.
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressHud.show();
                presenter.sendVerificationCode(phoneNumber, "1");
            }
        });

        submitButton.setOnClickListener(new VerifyCodeClickListener(this, verifyCodeField));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideSoftKeyboard(getActivity());
                // Cancelling stops onFinish from re-enabling resend on a dialog that is gone.
                if (resendTimer != null) {
                    resendTimer.cancel();
                }

                phoneVerificationDialog.dismiss();
                progressHud.dismiss();
            }
        });

        phoneVerificationDialog = new AlertDialog.Builder(getActivity())
                .setView(phoneVerifyDialogView)
                .setCancelable(false)
                .create();

        phoneVerificationDialog.show();
        // Started after the dialog is shown, so the first tick updates a visible button.
        resendTimer.start();
    }

    /**
     * Handles one API result by its id. Each branch casts result to the type it expects. Any
     * failure, such as a wrong cast, a null body or bad error JSON, shows the generic error toast
     * instead of crashing.
     */
    @Override
    public void onApiResponse(int code, Object result) {
        // A result that arrives after the fragment is detached is dropped without touching the
        // HUD.
        if (getActivity() == null) return;

        switch (code) {
            // Id 0 carries a plain message string.
            case 0:
                try {
                    String message = (String) result;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;
            case 12:
                try {
                    Response<LoginResponse> loginRes = (Response<LoginResponse>) result;
                    // A 401 is read from the error body's "msg" field, since no body object is
                    // parsed.
                    if (loginRes.code() == 401) {
                        JSONObject jsonObject = new JSONObject(loginRes.errorBody().string());
                        Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        // Otherwise the body status decides. "500" shows the server message, "200"
                        // completes the login, and any other status only dismisses the HUD.
                        if (loginRes.body().getStatus().equalsIgnoreCase("500")) {
                            Toast.makeText(getActivity(), loginRes.body().getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (loginRes.body().getStatus().equalsIgnoreCase("200")) {
                            // The session token comes from the Session response header and is
                            // stored on the user data before it is saved.
                            loginRes.body().getData().setToken(loginRes.headers().get("Session"));
                            Utility.initSignInParam(getActivity(), loginRes.body().getData());

                            Analytics.userLogin(loginRes.body().getData().getuId());
                            FirebaseAnalytics.userLogin();
                            // Called last so the account is stored before the screen leaves.
                            finishAfterLogin();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;
            // On a "200" status the reset dialog opens for the code and new password. Any other
            // status is shown as an invalid email.
            case 8:
                try {
                    ForgotPasswordResponse forgotPasswordResponse = (ForgotPasswordResponse) result;
                    if (!forgotPasswordResponse.getStatus().equalsIgnoreCase("200")) {
                        Toast.makeText(getActivity(), R.string.invalid_email, Toast.LENGTH_SHORT).show();
                        // Dismissed here because the return skips the dismiss at the end.
                        progressHud.dismiss();
                        return;
                    }

                    showResetPasswordDialog();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;
            case 9:
                try {
                    ResetPasswordResponse resetPasswordResponse = (ResetPasswordResponse) result;
                    // Any status other than "200" is reported as a wrong code, and the reset
                    // dialog stays open for another try.
                    if (!resetPasswordResponse.getStatus().equalsIgnoreCase("200")) {
                        Toast.makeText(getActivity(), R.string.incorrect_code, Toast.LENGTH_SHORT).show();
                        progressHud.dismiss();
                        return;
                    }

                    resetPasswordDialog.dismiss();
                    Toast.makeText(getActivity(), R.string.your_password_has_been_reset, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;
            case 45:
                try {
                    Response<SendSmsResponse> verifyRes = (Response<SendSmsResponse>) result;
                    // A 404 shows the message from the error body. A "200" body closes the phone
                    // dialog and opens code entry. Other statuses show the server message through
                    // Utility.getCurrentLanguageValue.
                    if (verifyRes.code() == 404) {
                        JSONObject jsonObject = new JSONObject(verifyRes.errorBody().string());
                        Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        SendSmsResponse smsResponse = verifyRes.body();
                        if (!smsResponse.getStatus().equalsIgnoreCase("200")) {
                            Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(smsResponse.getMsg()), Toast.LENGTH_LONG).show();
                        } else {
                            phoneLoginDialog.dismiss();
                            showPhoneVerificationDialog();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;
            // Same response type as id 45, but the dialogs are left as they are and only failures
            // are shown.
            case 46:
                try {
                    Response<SendSmsResponse> verifyRes = (Response<SendSmsResponse>) result;
                    if (verifyRes.code() == 404) {
                        JSONObject jsonObject = new JSONObject(verifyRes.errorBody().string());
                        Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        SendSmsResponse smsResponse = verifyRes.body();
                        if (!smsResponse.getStatus().equalsIgnoreCase("200")) {
                            Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(smsResponse.getMsg()), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // Reached by every branch that does not return early, including ids with no case.
        progressHud.dismiss();
    }

    /**
     * Builds the dialog that takes the code and a new password and sends the reset for resetEmail.
     */
    public void showResetPasswordDialog() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_reset_password, null);

        TextView submitButton = dialogView.findViewById(R.id.btn_submit);
        TextView cancelButton = dialogView.findViewById(R.id.btn_cancel);
        EditText otpView = dialogView.findViewById(R.id.text_code);
        EditText passView = dialogView.findViewById(R.id.text_password_new);
        EditText confirmPassView = dialogView.findViewById(R.id.text_confirm_new);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: all three fields filled, then length, then match.
                if (EditTextUtils.textEquals(otpView, "") || EditTextUtils.textEquals(passView, "") || EditTextUtils.textEquals(confirmPassView, "")) {
                    Toast.makeText(getActivity(), getString(R.string.field_cannot_be_left_empty), Toast.LENGTH_SHORT).show();
                } else if (passView.getText().toString().length() < 8) {
                    Toast.makeText(getActivity(), R.string.insufficient_password_length, Toast.LENGTH_SHORT).show();
                } else if (!confirmPassView.getText().toString().equals(passView.getText().toString())) {
                    Toast.makeText(getActivity(), R.string.password_does_not_match, Toast.LENGTH_SHORT).show();
                } else {
                    // Only the new password is encoded; the code and resetEmail are sent as given.
                    String encodedNewPass = Utility.getEncodedValue(passView.getText().toString());
                    presenter.resetPassword(otpView.getText().toString(), resetEmail, encodedNewPass);

                    // The dialog stays open; a successful id 9 result dismisses it.
                    Utility.hideSoftKeyboard(getActivity());
                    progressHud.show();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideSoftKeyboard(getActivity());
                resetPasswordDialog.dismiss();
                progressHud.dismiss();
            }
        });

        resetPasswordDialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setCancelable(false)
                .create();

        resetPasswordDialog.show();
    }
}
