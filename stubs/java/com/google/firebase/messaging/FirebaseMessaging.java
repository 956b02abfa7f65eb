/*
 * Stand-in for Firebase Cloud Messaging, whose token service can't be reached here: the token is
 * this install's own id, made once when the app first asks for it in a run.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    public static final FirebaseMessaging instance = new FirebaseMessaging();
    /**
     * A new random id is made each time the process starts. A real FCM token comes from the
     * messaging service and stays the same across restarts.
     */
    public final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
