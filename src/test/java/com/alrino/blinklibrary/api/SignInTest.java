/*
 * Robolectric tests that drive the login flow end to end and check toasts, dialogs, the activity
 * result and the stored session. Each test opens LoginActivity in one of two ways: directly with
 * intent extras through start(Intent), or through the main screen's sign-in button through
 * start(). screen() and dialogView() find whatever is showing now. The helpers click, type,
 * waitFor, waitForToast and waitForCode come from AppTest. Global.SESSION is static and outlives
 * each activity, so tests that sign in twice clear it between runs.
 */
package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrino.blinklibrary.AppTest;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.LoginActivity;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.utilities.Global;
import com.facebook.CallbackManager;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Sign-in, sign-up and password reset, from the app's start against the backend stand-in. */
public class SignInTest extends AppTest {
    /**
     * These must match an account the server already holds. Signing in with them is expected to
     * finish the activity, and signing up with EMAIL is expected to be refused as already
     * registered.
     */
    static final String EMAIL = "amira@example.com";
    static final String PASSWORD = "amira123";
    /**
     * Delivered as the "profile" extra of the Facebook result. Its id is a social id the server
     * knows, so this profile signs in directly.
     */
    static final String FB_PROFILE = "{\"id\":\"fb-100200300\",\"name\":\"Omar Haddad\",\"email\":\"omar@example.com\",\"picture\":{\"data\":{\"url\":\"http://localhost/p.jpg\"}}}";

    /**
     * Holds the most recently built activity; each call to start replaces it.
     */
    ActivityController<LoginActivity> controller;

    /**
     * setup() runs the activity through create, start and resume, so its views and first fragment
     * exist before the activity is returned.
     */
    LoginActivity start(Intent intent) {
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Follows the intent that the main screen's button actually fires. The login screen therefore
     * opens with the extras that path sets, not with fromSplash or CART_INTENT.
     */
    LoginActivity start() {
        // opened from the main screen's sign-in button
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_sign_in).performClick();
        return start(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Idling the main looper first lets pending fragment transactions commit. Without it,
     * findFragmentById could still return the screen that was just replaced.
     */
    Fragment screen(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((LoginActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /**
     * An AlertDialog's custom view is read through its shadow; any other dialog gives its content
     * frame. A dialog must already be showing when this is called.
     */
    static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getView() : dialog.findViewById(android.R.id.content);
    }

    @Test
    public void welcomeScreenLeavesOrOpensItsScreens() {
        // With fromSplash the welcome screen shows the Facebook row, and skipping starts
        // MainActivity for a result instead of finishing.
        LoginActivity activity = start(new Intent().putExtra("fromSplash", true));
        View welcome = screen(activity).getView();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.layout_facebook).getVisibility());
        click(welcome, R.id.text_skip);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // With CART_INTENT, skipping instead finishes with RESULT_OK and echoes the extra back to
        // the caller.
        activity = start(new Intent().putExtra("CART_INTENT", "CART_INTENT"));
        click(screen(activity).getView(), R.id.text_skip);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("CART_INTENT", shadowOf(activity).getResultIntent().getStringExtra("CART_INTENT"));

        activity = start();
        click(screen(activity).getView(), R.id.btn_sign_up);
        assertTrue(screen(activity) instanceof SignUpFragment);
        // Popping the back stack returns to the welcome screen. The first btn_login click opens
        // SignInFragment. The second click hits the sign-in screen's own button, which has the
        // same id, and empty fields give the empty-field toast.
        activity.getSupportFragmentManager().popBackStackImmediate();
        click(screen(activity).getView(), R.id.btn_login);
        assertTrue(screen(activity) instanceof SignInFragment);
        click(screen(activity).getView(), R.id.btn_login);
        assertEquals(ShadowToast.getTextOfLatestToast(), activity.getString(R.string.field_cannot_be_left_empty));
    }

    /**
     * Assumes SignInFragment is the current screen; it types into both fields, then submits.
     */
    void signIn(LoginActivity activity, String email, String password) {
        View view = screen(activity).getView();
        type(view, R.id.text_email, email);
        type(view, R.id.text_password, password);
        click(view, R.id.btn_login);
    }

    @Test
    public void emailSignIn() {
        LoginActivity activity = start();
        click(screen(activity).getView(), R.id.btn_login);
        // The checks run in order. An empty field and a malformed email are refused with the app's
        // own strings. A wrong password gets the server's message and leaves the session empty.
        // Only the correct password finishes the activity.
        signIn(activity, "", PASSWORD);
        waitForToast(activity.getString(R.string.field_cannot_be_left_empty));
        signIn(activity, "amira@", PASSWORD);
        waitForToast(activity.getString(R.string.please_enter_correct_email));
        signIn(activity, EMAIL, "wrong-password");
        waitForToast("Incorrect email or password");
        assertEquals("", Global.SESSION);
        signIn(activity, EMAIL, PASSWORD);
        waitFor(activity::isFinishing);
        assertFalse(Global.SESSION.isEmpty());
        // The session token must also be saved to the "blink" preferences under "session",
        // matching Global.SESSION.
        assertEquals(Global.SESSION, activity.getSharedPreferences("blink", 0).getString("session", null));
    }

    @Test
    public void forgotAndResetPasswordFromBothScreens() {
        LoginActivity activity = start();
        // The first reset runs from the welcome screen's forgot link. An unknown email gives the
        // invalid_email toast, and the dialog is reopened for the real attempt.
        click(screen(activity).getView(), R.id.text_forgot);
        View forgot = dialogView();
        type(forgot, R.id.text_email_add, "nobody@example.com");
        click(forgot, R.id.btn_submit);
        waitForToast(activity.getString(R.string.invalid_email));
        click(screen(activity).getView(), R.id.text_forgot);
        forgot = dialogView();
        type(forgot, R.id.text_email_add, EMAIL);
        click(forgot, R.id.btn_submit);
        // Each forgot-password submit stores a fresh code for the email, replacing any earlier
        // one. The code must therefore be read after this submit, not reused from before.
        String code = waitForCode("reset code for " + EMAIL);
        waitFor(() -> dialogView().findViewById(R.id.text_password_new) != null);
        View reset = dialogView();
        // Each row is code, new password, confirmation and expected toast. The successful row must
        // stay last because it uses the code up. The wrong code is chosen to differ from the real
        // one: if the real code is 000000, 111111 is sent.
        String[][] attempts = {{"", "abcdefgh", "abcdefgh", activity.getString(R.string.field_cannot_be_left_empty)},
                {code, "short", "short", activity.getString(R.string.insufficient_password_length)},
                {code, "newpass123", "newpass124", activity.getString(R.string.password_does_not_match)},
                {"000000".equals(code) ? "111111" : "000000", "newpass123", "newpass123", activity.getString(R.string.incorrect_code)},
                {code, "newpass123", "newpass123", activity.getString(R.string.your_password_has_been_reset)}};
        for (String[] attempt : attempts) {
            type(reset, R.id.text_code, attempt[0]);
            type(reset, R.id.text_password_new, attempt[1]);
            type(reset, R.id.text_confirm_new, attempt[2]);
            click(reset, R.id.btn_submit);
            waitForToast(attempt[3]);
        }

        // the sign-in screen's own dialog, then the new password signs in
        click(screen(activity).getView(), R.id.btn_login);
        click(screen(activity).getView(), R.id.text_forgot);
        forgot = dialogView();
        type(forgot, R.id.text_email_add, EMAIL);
        click(forgot, R.id.btn_submit);
        code = waitForCode("reset code for " + EMAIL);
        waitFor(() -> dialogView().findViewById(R.id.text_password_new) != null);
        reset = dialogView();
        type(reset, R.id.text_code, code);
        type(reset, R.id.text_password_new, "another123");
        type(reset, R.id.text_confirm_new, "another123");
        click(reset, R.id.btn_submit);
        waitForToast(activity.getString(R.string.your_password_has_been_reset));
        // The refusal of the first new password shows that the second reset replaced it.
        signIn(activity, EMAIL, "newpass123");
        waitForToast("Incorrect email or password");
        signIn(activity, EMAIL, "another123");
        waitFor(activity::isFinishing);
    }

    /**
     * Opens the phone dialog from the current screen and sends the local digits. The notes and
     * code labels checked later carry them with a +974 prefix, so 55500001 becomes +97455500001.
     */
    View sendPhone(LoginActivity activity, String localNumber) {
        click(screen(activity).getView(), R.id.btn_phone_login);
        View phone = dialogView();
        type(phone, R.id.text_contact, localNumber);
        click(phone, R.id.btn_send);
        return phone;
    }

    @Test
    public void phoneSignIn() {
        LoginActivity activity = start();
        click(screen(activity).getView(), R.id.btn_login);
        sendPhone(activity, "123");
        waitForToast(activity.getString(R.string.please_enter_complete_number));
        // Dismissed so that the next sendPhone works with the newly opened dialog.
        ShadowDialog.getLatestDialog().dismiss();
        sendPhone(activity, "55500009");
        // An unknown number is refused by the server, and that message is shown as the toast.
        waitForToast("No account with this number");
        ShadowDialog.getLatestDialog().dismiss();
        sendPhone(activity, "55500001");
        String code = waitForCode("sms code for +97455500001");
        waitFor(() -> dialogView().findViewById(R.id.btn_call_me) != null);
        View verify = dialogView();
        assertTrue(((TextView) verify.findViewById(R.id.text_note)).getText().toString().contains("+97455500001"));
        TextView resend = verify.findViewById(R.id.btn_resend_sms);
        // After 2 s the resend label counts down; " (4" matches 40 to 49 seconds left. Another 44
        // s, 46 in all, lets the resend click send a new SMS code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(resend.getText().toString().startsWith(activity.getString(R.string.resend_sms) + " (4"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(44));
        click(verify, R.id.btn_resend_sms);
        code = waitForCode("sms code for +97455500001");
        // Asking for a call stores a new code, replacing the SMS one. The wrong entry is chosen to
        // differ from it (1111 if the code is 0000), and a failed check leaves the session empty.
        click(verify, R.id.btn_call_me);
        code = waitForCode("call code for +97455500001");
        type(verify, R.id.text_code, code.equals("0000") ? "1111" : "0000");
        click(verify, R.id.btn_submit);
        waitForToast("Incorrect code");
        assertEquals("", Global.SESSION);

        // Sending again stores a fresh code, so the one read here is the only one that verifies.
        sendPhone(activity, "55500001");
        code = waitForCode("sms code for +97455500001");
        waitFor(() -> dialogView().findViewById(R.id.btn_call_me) != null);
        verify = dialogView();
        type(verify, R.id.text_code, code);
        click(verify, R.id.btn_submit);
        waitFor(activity::isFinishing);
        assertFalse(Global.SESSION.isEmpty());
    }

    /**
     * Answers the activity the Facebook button starts for a result directly through receiveResult,
     * with the given result code and data.
     */
    void facebookAnswers(LoginActivity activity, int result, Intent data) {
        click(screen(activity).getView(), R.id.btn_facebook);
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, result, data);
    }

    @Test
    public void facebookSignInAndSignUp() throws Exception {
        LoginActivity activity = start();
        // A cancelled result only shows the retry toast; the login screen stays open.
        facebookAnswers(activity, Activity.RESULT_CANCELED, null);
        waitForToast(activity.getString(R.string.please_try_again));
        facebookAnswers(activity, Activity.RESULT_OK, new Intent().putExtra("profile", FB_PROFILE));
        waitFor(activity::isFinishing);
        assertFalse(Global.SESSION.isEmpty());

        // an unknown account goes to the sign-up screen in Facebook mode, and signs up there
        Global.SESSION = "";
        activity = start();
        // Changing the social id and the email's local part gives an account the server does not
        // know. The app then opens SignUpFragment with the email filled in and the password field
        // hidden.
        facebookAnswers(activity, Activity.RESULT_OK, new Intent().putExtra("profile", FB_PROFILE.replace("fb-100200300", "fb-7").replace("omar@", "new@")));
        // An effectively final copy for the lambdas, since activity is reassigned above.
        LoginActivity current = activity;
        waitFor(() -> screen(current) instanceof SignUpFragment);
        View signUp = screen(activity).getView();
        assertEquals("new@example.com", ((TextView) signUp.findViewById(R.id.text_email)).getText().toString());
        assertEquals(View.GONE, signUp.findViewById(R.id.text_password).getVisibility());
        click(signUp, R.id.btn_sign_up);
        waitFor(current::isFinishing);
        assertFalse(Global.SESSION.isEmpty());
    }

    @Test
    public void signUpCreatesTheAccount() {
        LoginActivity activity = start();
        click(screen(activity).getView(), R.id.btn_sign_up);
        View view = screen(activity).getView();
        type(view, R.id.text_name, "Sara");
        type(view, R.id.text_email, EMAIL);
        // A short password is refused first, with the length message. EMAIL is then refused as
        // already registered. Only a new email creates the account and finishes the activity.
        type(view, R.id.text_password, "short");
        click(view, R.id.btn_sign_up);
        waitForToast(activity.getString(R.string.insufficient_password_length));
        type(view, R.id.text_password, "sarapass1");
        click(view, R.id.btn_sign_up);
        waitForToast("This email is already registered");
        type(view, R.id.text_email, "sara@example.com");
        click(view, R.id.btn_sign_up);
        waitFor(activity::isFinishing);
        // the new account signs in
        Global.SESSION = "";
        activity = start();
        click(screen(activity).getView(), R.id.btn_login);
        signIn(activity, "sara@example.com", "sarapass1");
        waitFor(activity::isFinishing);
    }

    @Test
    public void appEventTaskStoresUserDataOrSuggestsEvents() {
        // Mode 0 stores the text in UserDataStore.userData under the key. Mode 1 instead appends
        // to ViewOnClickListener.processed, with the text at index 1, and leaves userData without
        // that key.
        new AppEventTask("em", "a@b.c", 0).run();
        assertEquals("a@b.c", UserDataStore.userData.get("em"));
        new AppEventTask("/btn_login", "Log in", 1).run();
        String[] last = ViewOnClickListener.processed.get(ViewOnClickListener.processed.size() - 1);
        assertEquals("Log in", last[1]);
        assertFalse(UserDataStore.userData.containsKey("/btn_login"));
    }
}
