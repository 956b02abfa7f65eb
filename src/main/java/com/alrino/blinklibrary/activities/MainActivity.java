package com.alrino.blinklibrary.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.api.HomeFragment;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

/**
 * The app's main screen and its launcher.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.CONTEXT = getApplicationContext();
        Global.SESSION = getSharedPreferences(Utility.PREFERENCES, Context.MODE_PRIVATE).getString("session", "");
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_sign_in).setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, new HomeFragment()).commit();
        }
    }
}
