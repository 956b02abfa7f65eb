/*
 * Carries either a RemoteException as the cause or a plain message, together with an integer code.
 * The one-argument constructor delegates with code 0.
 */
package com.alrino.blinklibrary.api;

import android.os.RemoteException;

/**
 * A failed call to the map service, rethrown unchecked.
 */
public class RemoteWrapException extends RuntimeException {

    /** What failed, as the caller numbers it; 0 when not given. */
    public final int code;

    public RemoteWrapException(RemoteException cause) {
        this(cause, 0);
    }

    public RemoteWrapException(RemoteException cause, int code) {
        super(cause);
        this.code = code;
    }

    public RemoteWrapException(String message, int code) {
        super(message);
        this.code = code;
    }
}
