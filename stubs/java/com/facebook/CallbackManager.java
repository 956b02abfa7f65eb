/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): takes the result of the
 * Facebook sign-in screen and tells the registered callback. The device's Facebook app answers
 * RESULT_OK with the account's profile (JSON) in the extra "profile", RESULT_CANCELED, or an
 * extra "error".
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackManager {
    public static final int REQUEST_CODE = 64206;
    /**
     * The stub holds a single callback, set directly by LoginManager.registerCallback. In the SDK,
     * CallbackManager is an interface, and its Factory returns a hidden implementation that keeps
     * callbacks by request code.
     */
    public FacebookCallback<LoginResult> callback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return false;
        }
        if (data != null && data.hasExtra("error")) {
            callback.onError(new FacebookException(data.getStringExtra("error")));
        } else if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCancel();
        } else {
            try {
                AccessToken.current = new AccessToken(new JSONObject(data.getStringExtra("profile")));
                callback.onSuccess(new LoginResult(AccessToken.current));
            } catch (JSONException e) {
                callback.onError(new FacebookException(e.getMessage()));
            }
        }
        return true;
    }
}
