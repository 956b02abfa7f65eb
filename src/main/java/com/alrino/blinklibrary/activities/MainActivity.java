/*
 * Runs the main screen: it restores the stored session into Global.SESSION, loads account lists,
 * shows the home fragment and a sign-in button that opens LoginActivity. One receiver, registered
 * for EVENT_UPDATE and PUSH_LOGOUT until onDestroy, signs out on PUSH_LOGOUT and, for that or a
 * "PopBackToMain" event, returns to the home fragment.
 */
package com.alrino.blinklibrary.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.api.BroadcastEvent;
import com.alrino.blinklibrary.api.HomeFragment;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

/**
 * The app's main screen and its launcher. It goes back to its first screen on "PopBackToMain",
 * and signs out when the backend refuses the session ("PUSH_LOGOUT").
 */
public class MainActivity extends AppCompatActivity {
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A logout empties Global.SESSION, so ApiClient stops sending the Session header,
            // reloads account lists and deletes the stored session, then falls through to the pop
            // below.
            if ("PUSH_LOGOUT".equals(intent.getAction())) {
                Global.SESSION = "";
                Utility.loadAccountLists();
                getSharedPreferences(Utility.PREFERENCES, Context.MODE_PRIVATE).edit().remove("session").apply();
                Toast.makeText(MainActivity.this, R.string.signed_out, Toast.LENGTH_SHORT).show();
            } else if (!"PopBackToMain".equals(((BroadcastEvent) intent.getSerializableExtra("EVENT")).type)) {
                // Other EVENT_UPDATE events, such as BroadcastHelper's cart total, leave the back
                // stack alone.
                return;
            }
            // A null name with the inclusive flag pops every back stack entry; the home fragment
            // was added without one, so it stays.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.CONTEXT = getApplicationContext();
        // An empty default means signed out; the interceptor in ApiClient then sends no Session
        // header.
        Global.SESSION = getSharedPreferences(Utility.PREFERENCES, Context.MODE_PRIVATE).getString("session", "");
        Utility.loadAccountLists();
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_sign_in).setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, new HomeFragment()).commit();
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("EVENT_UPDATE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("PUSH_LOGOUT"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
