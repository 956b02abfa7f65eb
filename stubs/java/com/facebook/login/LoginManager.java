/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): opens the Facebook
 * sign-in screen for a result, which the app hands to its CallbackManager.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final LoginManager instance = new LoginManager();
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, CallbackManager.REQUEST_CODE);
    }

    /**
     * The stub clears only the current token. The SDK's logOut also clears the current profile and
     * its stored sign-in state.
     */
    public void logOut() {
        AccessToken.current = null;
    }
}
