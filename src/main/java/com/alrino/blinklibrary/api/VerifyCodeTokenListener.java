/*
 * Sends the phone verification request once the messaging token is ready. It takes the number from
 * the fragment, the code from the field and the token as "udid", and hands the reply to
 * VerifyOtpCallback with the fragment's client.
 */
package com.alrino.blinklibrary.api;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.HashMap;

public class VerifyCodeTokenListener implements OnCompleteListener<String> {
    public final VerifyCodeClickListener listener;

    public VerifyCodeTokenListener(VerifyCodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            SignInFragment fragment = listener.fragment;
            ApiClient2 presenter = fragment.presenter;
            String number = fragment.phoneNumber;
            // Read when the token arrives, not when submit was clicked.
            String otp = listener.codeField.getText().toString();
            String token = task.getResult();

            HashMap<String, String> params = new HashMap<>();
            params.put("number", number);
            params.put("otp", otp);
            params.put("udid", token);

            ApiService service = ApiClient.create();
            // A first request is built only to derive the authentication value for the real call.
            service.verifyOtp(Utility.getAuthentication(service.verifyOtp("", params).request()), params)
                    .enqueue(new VerifyOtpCallback(presenter));
        } else {
            // On token failure no request is made. The user sees an error and the HUD shown by the
            // click is dismissed.
            Toast.makeText(listener.fragment.getActivity(), R.string.some_error_occurred_please_try_again, Toast.LENGTH_SHORT).show();
            listener.fragment.progressHud.dismiss();
        }
    }
}
