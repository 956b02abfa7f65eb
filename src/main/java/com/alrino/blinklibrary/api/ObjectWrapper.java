/*
 * ObjectWrapperStub makes each wrapper its own Binder, so it can be sent as it is, and unwrap
 * reads the held field back.
 */
package com.alrino.blinklibrary.api;

/**
 * Wraps an object so it can pass to or from the map service as a binder; it is unwrapped in the
 * same process.
 */
public class ObjectWrapper<T> extends RemoteObject.ObjectWrapperStub {

    private final T object;

    public ObjectWrapper(T object) {
        this.object = object;
    }

    /** The object that a wrapper, or its binder, holds; null for null. */
    public static Object unwrap(Object wrapper) {
        // The cast is unchecked, so any non-null argument that is not an ObjectWrapper throws
        // ClassCastException.
        return wrapper == null ? null : ((ObjectWrapper<?>) wrapper).object;
    }
}
