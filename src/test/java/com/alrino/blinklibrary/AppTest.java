/*
 * Sets up each screen test with a new local backend and points ApiClient at it, and clears the
 * session so every test starts signed out. Tests drive the screens through type and click. They
 * then call waitFor or one of its variants, which pump the main looper until the backend's answer
 * has been handled. waitForCode reads what the backend printed into console.
 */
package com.alrino.blinklibrary;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.api.ApiClient;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/**
 * Base of the app's screen tests: a fresh backend stand-in on this machine for each test, the app
 * pointed at it, and waits that run the main looper until the backend has answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The backend's output lands here through an autoflushing PrintStream; waitForCode searches it
     * and then empties it.
     */
    public final ByteArrayOutputStream console = new ByteArrayOutputStream();
    public BackendServer backend;

    @Before
    public void startBackend() {
        backend = new BackendServer(new File("stubs/backend-data.json"), new PrintStream(console, true));
        // The port that start returns is built into the base URL, so the app talks to this test's
        // own backend.
        ApiClient.baseUrl = "http://localhost:" + backend.start(0) + "/";
        Global.SESSION = "";
        // what Android does with the manifest's providers
        Robolectric.setupContentProvider(PicassoProvider.class, "com.alrino.blinklibrary.com.squareup.picasso");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs the tasks already posted to the main looper, such as callbacks from
            // finished requests, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test with "timed out" once 10 seconds have passed without the condition
            // holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The short sleep lets background threads make progress between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a toast with the given text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The reset stops a later waitForToast from matching this same toast again.
        ShadowToast.reset();
    }

    /** Waits for the backend to print a line starting with the prefix, and returns its code. */
    public String waitForCode(String prefix) {
        Matcher[] found = new Matcher[1];
        // The one-slot array keeps the matcher so its group can be read after the lambda returns;
        // the prefix "code" matches "code: 4821" and yields "4821".
        waitFor(() -> (found[0] = Pattern.compile(Pattern.quote(prefix) + ": (\\d+)").matcher(console.toString())).find());
        String code = found[0].group(1);
        // Clearing the output makes the next waitForCode wait for a new line instead of finding
        // this one again.
        console.reset();
        return code;
    }

    /** Signs the account in with the backend, as the sign-in screen does. */
    public void signIn(String email, String password) throws Exception {
        // Posts the form through the app's own HTTP client with the password passed through
        // getEncodedValue, so the backend gets the same value a real sign-in sends.
        okhttp3.Response response = ApiClient.client.newCall(new okhttp3.Request.Builder().url(ApiClient.baseUrl + "login")
                .post(new okhttp3.FormBody.Builder().add("email", email).add("password", Utility.getEncodedValue(password))
                        .add("fcm_token", "").build()).build()).execute();
        // The session comes back in the Session response header. It is kept in memory and under
        // the same preferences key that initSignInParam uses, so screens started later find the
        // account signed in.
        Global.SESSION = response.header("Session");
        RuntimeEnvironment.getApplication().getSharedPreferences(Utility.PREFERENCES, 0).edit().putString("session", Global.SESSION).apply();
        response.close();
    }

    /** Lays a list out, so its rows are there to read and tap. */
    public static RecyclerView laidOut(RecyclerView list) {
        // measure(0, 0) passes unspecified specs, then a fixed 800 by 3000 layout gives the list
        // room to bind its rows, which stay unbound until the list is laid out.
        list.measure(0, 0);
        list.layout(0, 0, 800, 3000);
        return list;
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the click runs whatever the click posted to the main looper, so its effect
        // can be checked straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
