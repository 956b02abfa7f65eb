/*
 * Reads the mode from its arguments and builds an ApiClient2 whose callback is this fragment. On
 * the button, it checks the fields, then fetches a Firebase messaging token and calls signUp. The
 * answer comes back through onApiResponse. There the Session header becomes the account token, the
 * sign-in is stored, and the welcome fragment is asked to move on.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.LoginActivity;
import com.alrino.blinklibrary.models.login.LoginResponse;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.google.firebase.messaging.FirebaseMessaging;

import retrofit2.Response;

/**
 * Creates an account, then leaves as a sign-in does. In Facebook mode the name and email come
 * from the Facebook profile in Global, and the account is tied to its social id instead of a
 * password.
 */
public class SignUpFragment extends Fragment implements View.OnClickListener, ApiClient2.ApiCallback {
    public ApiClient2 presenter;
    public boolean facebook;
    public EditText nameField, emailField, phoneField, passwordField;

    /**
     * Use this factory to create the fragment, because onCreateView reads the FACEBOOK argument
     * and assumes the arguments exist.
     */
    public static SignUpFragment newInstance(boolean facebook) {
        SignUpFragment fragment = new SignUpFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("FACEBOOK", facebook);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        facebook = getArguments().getBoolean("FACEBOOK");
        presenter = new ApiClient2();
        presenter.callback = this;
        nameField = view.findViewById(R.id.text_name);
        emailField = view.findViewById(R.id.text_email);
        phoneField = view.findViewById(R.id.text_contact);
        passwordField = view.findViewById(R.id.text_password);
        if (facebook) {
            nameField.setText(Global.USERNAME);
            emailField.setText(Global.EMAIL);
            // Hidden because social mode sends no password; onClick also skips both password
            // checks in that mode.
            passwordField.setVisibility(View.GONE);
        }
        view.findViewById(R.id.btn_sign_up).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String password = passwordField.getText().toString();
        // The checks run in order and stop at the first failure. First come empty fields, then the
        // email format, then, outside social mode, a password of at least 8 characters, so a
        // 7-character password is refused.
        if (EditTextUtils.textEquals(nameField, "") || EditTextUtils.textEquals(emailField, "") || (!facebook && password.isEmpty())) {
            Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches()) {
            Toast.makeText(getActivity(), R.string.please_enter_correct_email, Toast.LENGTH_SHORT).show();
        } else if (!facebook && password.length() < 8) {
            Toast.makeText(getActivity(), R.string.insufficient_password_length, Toast.LENGTH_SHORT).show();
        } else {
            // signUp is called whether or not the token request succeeds; on failure the token is
            // sent as an empty string. The password is sent encoded by Utility.getEncodedValue,
            // and social mode sends Global.SOCIAL_ID in the social-id slot.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> presenter.signUp(
                    nameField.getText().toString(), emailField.getText().toString(), phoneField.getText().toString(),
                    facebook ? "" : Utility.getEncodedValue(password), facebook ? Global.SOCIAL_ID : "",
                    task.isSuccessful() ? task.getResult() : ""));
        }
    }

    @Override
    public void onApiResponse(int code, Object result) {
        // Drops answers that arrive after the fragment has left its activity.
        if (getActivity() == null) {
            return;
        }
        // Only code 12 carries a Response; every other code carries a String message.
        if (code != 12) {
            Toast.makeText(getActivity(), (String) result, Toast.LENGTH_SHORT).show();
            return;
        }
        Response<LoginResponse> response = (Response<LoginResponse>) result;
        LoginResponse body = response.body();
        // Success needs a body whose status is "200". With a null body, the message comes from
        // ApiClient2.errorMessage applied to the error body.
        if (body == null || !"200".equals(body.getStatus())) {
            Toast.makeText(getActivity(), body != null ? body.getMsg() : ApiClient2.errorMessage(response.errorBody()), Toast.LENGTH_SHORT).show();
            return;
        }
        // The session token comes from the Session response header, not the body, and is set on
        // the data before initSignInParam receives it.
        body.getData().setToken(response.headers().get("Session"));
        Utility.initSignInParam(getActivity(), body.getData());
        ((WelcomeFragment) getParentFragmentManager().findFragmentByTag(LoginActivity.WELCOME_TAG)).navigateAfterLogin();
    }
}
