/*
 * Runs the sign-in entry screen. It opens sign-in and sign-up fragments, a forgot-password and
 * reset-password dialog pair, and a Facebook login, and every server result comes back through
 * onApiResponse by code. onCreateView must run before the rest, because it creates the presenter
 * wired back to this fragment, the progress HUD and the Facebook callback manager. Facebook login
 * runs from onSuccess to a profile request, then to saveFacebookProfile, an FCM token fetch and
 * loginWithFacebook, and ends in the login case.
 */
package com.alrino.blinklibrary.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.models.login.ForgotPasswordResponse;
import com.alrino.blinklibrary.models.login.LoginResponse;
import com.alrino.blinklibrary.models.login.ResetPasswordResponse;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.FirebaseAnalytics;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class WelcomeFragment extends Fragment implements View.OnClickListener, FacebookCallback, ApiClient2.ApiCallback {

    public KProgressHUD progressHud;
    public ApiClient2 presenter;
    /**
     * The address sent with the reset request in showResetPasswordDialog; it starts as an empty
     * string.
     */
    public String email="";
    public AlertDialog forgotDialog, resetDialog;

    /**
     * Static, so the latest manager is reachable without this instance; each onCreateView replaces
     * it.
     */
    public static CallbackManager callbackManager;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_skip) {
            // Skip leads to the same exit as a completed login.
            navigateAfterLogin();
        } else if (id == R.id.btn_sign_up) {

            FragmentManager manager = getFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            // add rather than replace keeps this fragment beneath the new one, and the back-stack
            // entry lets Back remove it.
            ft.addToBackStack("MainFragment");
            ft.add(R.id.frameLayout, SignUpFragment.newInstance(false));
            ft.commit();
        } else if (id == R.id.btn_login) {

            FragmentManager manager = getFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.addToBackStack("MainFragment");
            ft.add(R.id.frameLayout, new SignInFragment());
            ft.commit();
        } else if (id == R.id.text_forgot) {
            // Inflated with a null parent because the AlertDialog supplies the container.
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_forgot_password, null);
            TextView acceptView = dialogView.findViewById(R.id.btn_submit);
            TextView cancelView = dialogView.findViewById(R.id.btn_cancel);
            EditText emailField = dialogView.findViewById(R.id.text_email_add);
            acceptView.setOnClickListener(new EmailInputClickListener(this,emailField));
            cancelView.setOnClickListener(new CancelClickListener(this));
            // Not cancelable, so only the dialog's own buttons close it.
            forgotDialog = new AlertDialog.Builder(getActivity())
                    .setView(dialogView)
                    .setCancelable(false)
                    .create();
            forgotDialog.show();
        } else if (id == R.id.btn_facebook) {

            // An existing session is logged out first, so a new login with profile and email
            // permissions is started instead of the old token being reused.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
            LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));

        }

    }

    public final void showResetPasswordDialog() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_reset_password, null);
        TextView acceptView = dialogView.findViewById(R.id.btn_submit);
        TextView cancelView = dialogView.findViewById(R.id.btn_cancel);
        EditText codeField = dialogView.findViewById(R.id.text_code);
        EditText newPasswordField = dialogView.findViewById(R.id.text_password_new);
        EditText confirmNewField = dialogView.findViewById(R.id.text_confirm_new);

        acceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: no field empty, new password at least 8 characters,
                // confirmation equal. For example, "abc1234" fails the length check, and
                // "abc12345" with confirmation "abc12345" is encoded and sent.
                if (!EditTextUtils.textEquals(codeField, "") &&
                        !EditTextUtils.textEquals(newPasswordField, "") &&
                        !EditTextUtils.textEquals(confirmNewField, "")) {
                    if (newPasswordField.getText().toString().length() < 8) {
                        Toast.makeText(getActivity(), R.string.insufficient_password_length, Toast.LENGTH_SHORT).show();
                    } else if (!confirmNewField.getText().toString().equals(newPasswordField.getText().toString())) {
                        Toast.makeText(getActivity(), R.string.password_does_not_match, Toast.LENGTH_SHORT).show();
                    } else {
                        String newPassEncoded = Utility.getEncodedValue(newPasswordField.getText().toString());
                        // The HUD shown after the request is dismissed at the end of
                        // onApiResponse.
                        presenter.resetPassword(codeField.getText().toString(), email, newPassEncoded);
                        Utility.hideSoftKeyboard(getActivity());
                        progressHud.show();
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.field_cannot_be_left_empty), Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideSoftKeyboard(getActivity());
                resetDialog.dismiss();
                // Also closes the HUD in case a request left it visible.
                progressHud.dismiss();
            }
        });
        resetDialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setCancelable(false)
                .create();
        resetDialog.show();
    }

    public final void navigateAfterLogin() {
        // From the splash screen, the main screen is started for a result. Otherwise the activity
        // finishes, first returning RESULT_OK with the cart marker if it was opened with a
        // non-empty CART_INTENT extra.
        if (getActivity().getIntent().getBooleanExtra("fromSplash", false)) {
            startActivityForResult(new Intent(getActivity(), MainActivity.class), 62038);
        } else {
            if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("CART_INTENT"))) {
                Intent intent = new Intent();
                intent.putExtra("CART_INTENT", "CART_INTENT");
                getActivity().setResult(Activity.RESULT_OK, intent);
            }

            getActivity().finish();
        }
    }

    @Override
    public void onCancel() {
        // getActivity is null once the fragment is detached, and the toast is skipped then.
        if (getActivity() != null)
            Toast.makeText(getActivity(), R.string.please_try_again, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Analytics.viewScreen("Login");
        FbEvent.viewScreen("Login");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_fb, container, false);

        presenter = new ApiClient2();
        // The callback is set before any request can run, so every result reaches onApiResponse.
        presenter.callback = WelcomeFragment.this;
        progressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        callbackManager = CallbackManager.Factory.create();
        // Makes this fragment the login callback; the outcome arrives in onSuccess, onCancel or
        // onError.
        LoginManager.getInstance().registerCallback(callbackManager, this);
        Button loginButton = view.findViewById(R.id.btn_login);
        Button signUpButton = view.findViewById(R.id.btn_sign_up);
        Button fbButton = view.findViewById(R.id.btn_facebook);
        TextView skipView = view.findViewById(R.id.text_skip);

        skipView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        fbButton.setOnClickListener(this);
        view.findViewById(R.id.text_forgot).setOnClickListener(this);

        // The Facebook block is hidden when the fb_login resource is false.
        if (!getResources().getBoolean(R.bool.fb_login)) {
            view.findViewById(R.id.layout_facebook).setVisibility(View.GONE);
        }
        return view;
    }


    @Override
    public void onError(FacebookException error) {

        if (getActivity() != null)
            Toast.makeText(getActivity(), R.string.please_try_again, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object result) {
        LoginResult loginResult = ((LoginResult) result);
        // The profile result goes to the presenter's FacebookProfileCallback, not directly to this
        // fragment.
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(), presenter.new FacebookProfileCallback());

        Bundle parameters = new Bundle();
        // Requests the fields that saveFacebookProfile reads: id, name, email and the large
        // picture URL.
        parameters.putString("fields", "id,name,email,gender,picture.type(large)");
        request.setParameters(parameters);
        request.executeAsync();
    }


    /**
     * Each field is read in its own try, so a missing key leaves that Global value unchanged
     * without stopping the others. The id is returned so the caller can tell whether the profile
     * is usable.
     */
    public final String saveFacebookProfile(JSONObject object) {
        try {
            Global.SOCIAL_ID = object.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            Global.PROFILE_PIC_URL = object.getJSONObject("picture").getJSONObject("data").getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            Global.EMAIL = object.getString("email");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            Global.USERNAME = object.getString("name");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Global.SOCIAL_ID;
    }

    @Override
    public void onApiResponse(int code, Object response) {
        // A result can arrive after the fragment detaches; with no activity, nothing is shown.
        if (getActivity() == null) {
            return;
        }
        try {
            switch (code) {
                case 12: // login response
                    Response<LoginResponse> loginResponse = (Response<LoginResponse>) response;
                    // An HTTP 401 and a body status of "500" both stack sign-up, opened with true,
                    // over this screen.
                    if (loginResponse.code() == 401) {
                        FragmentManager manager = getFragmentManager();
                        FragmentTransaction ft = manager.beginTransaction();
                        ft.addToBackStack("MainFragment");
                        ft.add(R.id.frameLayout, SignUpFragment.newInstance(true));
                        ft.commit();
                    } else {
                        if (loginResponse.body().getStatus().equalsIgnoreCase("500")) {
                            FragmentManager manager = getFragmentManager();
                            FragmentTransaction ft = manager.beginTransaction();
                            ft.addToBackStack("MainFragment");
                            ft.add(R.id.frameLayout, SignUpFragment.newInstance(true));
                            ft.commit();
                        } else if (loginResponse.body().getStatus().equalsIgnoreCase("200")) {
                            // The session token comes from the Session response header and is set
                            // on the data before initSignInParam receives it.
                            loginResponse.body().getData().setToken(loginResponse.headers().get("Session"));
                            Utility.initSignInParam(getActivity(), loginResponse.body().getData());
                            /**Firebase Analytics User Login**/
                            Analytics.userLogin(loginResponse.body().getData().getuId());
                            FirebaseAnalytics.userLogin();
                            navigateAfterLogin();
                        }
                    }
                    break;
                case 10: // Facebook profile
                    String socialId = saveFacebookProfile((JSONObject) response);

                    // An empty id stops the flow, and return skips the HUD dismiss at the end.
                    if (TextUtils.isEmpty(socialId)) {
                        Toast.makeText(getActivity(), getString(R.string.unable_to_connect_with_facebook), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // The token is fetched asynchronously, and the Facebook login request is
                        // sent only after it succeeds; on failure, the HUD is dismissed there.
                        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(@NonNull Task<String> task) {
                                if (!task.isSuccessful()) {
                                    Toast.makeText(getActivity(), R.string.some_error_occurred_please_try_again, Toast.LENGTH_SHORT).show();
                                    progressHud.dismiss();
                                    return;
                                }

                                String fcmToken = task.getResult();
                                presenter.loginWithFacebook(socialId, socialId, fcmToken);
                            }
                        });


                    }
                    break;
                case 8: // forgot password
                    // A 200 status opens the reset dialog. Otherwise an invalid-email toast shows
                    // and the HUD is dismissed before returning.
                    if (((ForgotPasswordResponse) response).getStatus().equalsIgnoreCase("200")) {
                        showResetPasswordDialog();
                    } else {
                        Toast.makeText(getActivity(), R.string.invalid_email, Toast.LENGTH_SHORT).show();
                        progressHud.dismiss();
                        return;
                    }
                    break;
                case 9: // reset password
                    // On success, the reset dialog closes and control reaches the final HUD
                    // dismiss.
                    if (((ResetPasswordResponse) response).getStatus().equalsIgnoreCase("200")) {
                        resetDialog.dismiss();
                        Toast.makeText(getActivity(), R.string.your_password_has_been_reset, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), R.string.incorrect_code, Toast.LENGTH_SHORT).show();
                        progressHud.dismiss();
                        return;
                    }
                    break;
                case 0: // error message
                    String errorMsg = (String) response;
                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            // Any failure here, such as a null body or a failed cast, shows the generic message
            // instead of crashing, and the HUD is still dismissed below.
            Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
        }

        // Reached after every case that breaks, and for codes with no case, so the HUD closes
        // except on the early returns above.
        progressHud.dismiss();
    }
}
