/*
 * A Runnable that passes its fixed key and value, when run, to one of two static calls chosen by
 * kind: 0 goes to the UserDataStore call, and any other value goes to the ViewOnClickListener
 * companion call.
 */
package com.alrino.blinklibrary.api;

import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;

public final class AppEventTask implements Runnable {
    public AppEventTask(String key, String value, int kind) {
        this.kind = kind;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                UserDataStore.a(this.key, this.value);
                return;
            default:
                ViewOnClickListener.Companion.a(this.key, this.value);
                return;
        }
    }

    public final int kind;
    public final String key;
    public final String value;
}
