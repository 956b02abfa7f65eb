/*
 * A single-method callback, generic in the delegate's type, that is handed the newly created
 * delegate.
 */
package com.alrino.blinklibrary.api;

/**
 * Receives the delegate once it is created.
 */
public interface DelegateCreatedListener<T> {
    void onDelegateCreated(T delegate);
}
