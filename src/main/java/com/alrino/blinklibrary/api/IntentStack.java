package com.alrino.blinklibrary.api;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds intents in insertion order, together with the context it was created with.
 */
public final class IntentStack implements Iterable<Intent> {
    public final ArrayList<Intent> intents = new ArrayList<>();
    public final Context sourceContext;

    public IntentStack(Context context) {
        this.sourceContext = context;
    }

    @Override
    @Deprecated
    public Iterator<Intent> iterator() {
        // Returns the backing list's iterator, so removing through it changes the stack.
        return intents.iterator();
    }


    /**
     * Supplies the Intent for an activity's parent.
     */
    public interface ParentActivityIntentProvider {
        /**
         * Returns: the Intent that can be used to start an Activity's parent.
         */
        Intent getSupportParentActivityIntent();
    }
}
