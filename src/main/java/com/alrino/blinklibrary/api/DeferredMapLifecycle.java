/*
 * Defers map lifecycle steps until the map delegate exists. runAfterCreate runs an operation at
 * once when there is a delegate; otherwise it queues the operation, merges the saved state and
 * asks the subclass to create one. The listener stores the delegate, runs the queue in order, then
 * clears the queue and savedState.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.LinkedList;

/**
 * Queues lifecycle operations until the delegate exists, then runs them in order; once it exists,
 * each operation runs at once.
 */
public abstract class DeferredMapLifecycle<T extends MapLifecycleDelegate> {

    public T createdDelegate;

    /** Saved state handed in while no delegate exists. */
    public Bundle savedState;

    private final LinkedList<Operation> pendingOperations = new LinkedList<>();

    /**
     * Runs queued operations in the order they were added, for example create (0) before view (1);
     * a RemoteException becomes RemoteWrapException and stops the loop, leaving the rest queued.
     */
    private final DelegateCreatedListener<T> listener = delegate -> {
        createdDelegate = delegate;
        for (Operation operation : pendingOperations) {
            run(operation);
        }
        pendingOperations.clear();
        savedState = null;
    };

    /** Creates the delegate and hands it to the listener. */
    public abstract void startCreate(DelegateCreatedListener<T> listener);

    public void runAfterCreate(Bundle savedInstanceState, Operation operation) {
        if (createdDelegate != null) {
            run(operation);
            return;
        }
        pendingOperations.add(operation);
        // The first saved state is cloned; later ones are merged into it, with newer keys
        // overwriting older ones.
        if (savedInstanceState != null) {
            if (savedState == null) {
                savedState = (Bundle) savedInstanceState.clone();
            } else {
                savedState.putAll(savedInstanceState);
            }
        }
        // startCreate is called for every queued operation, so the subclass must tolerate repeat
        // calls before the delegate arrives.
        startCreate(listener);
    }

    /** Drops the queued operations of this state or a later one (the newest come last). */
    public void removePendingOperations(int state) {
        // Queued states rise from first to last, so trimming from the end removes only the given
        // state and later ones; with queue [0, 1, 4], state 1 leaves [0].
        while (!pendingOperations.isEmpty() && pendingOperations.getLast().state >= state) {
            pendingOperations.removeLast();
        }
    }

    private static void run(Operation operation) {
        try {
            operation.run();
        } catch (RemoteException e) {
            throw new RemoteWrapException(e);
        }
    }

    /** A lifecycle step; its state orders it: 0 create, 1 view, 4 start, 5 resume. */
    public abstract static class Operation {
        final int state;

        protected Operation(int state) {
            this.state = state;
        }

        protected abstract void run() throws RemoteException;
    }
}
