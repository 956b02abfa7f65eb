/*
 * Hosts the sign-in screens: onCreate stores the application context in Global.CONTEXT and, on a
 * fresh start, adds the welcome fragment under WELCOME_TAG, and activity results are passed on to
 * the welcome fragment's static callback manager.
 */
package com.alrino.blinklibrary.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.api.WelcomeFragment;
import com.alrino.blinklibrary.utilities.Global;

/**
 * The sign-in screens: the welcome screen first, with sign-in and sign-up on top of it.
 */
public class LoginActivity extends AppCompatActivity {
    public static final String WELCOME_TAG = "welcome";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any fragment runs, since ApiClient.create reads the base URL through
        // Global.CONTEXT.
        Global.CONTEXT = getApplicationContext();
        setContentView(R.layout.activity_login);
        // After recreation the fragment manager restores the welcome fragment itself; adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameLayout, new WelcomeFragment(), WELCOME_TAG)
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (WelcomeFragment.callbackManager != null) {
            WelcomeFragment.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
