/*
 * Declares a generic contract for an asynchronous result. Callers can attach success, failure or
 * completion listeners, optionally run on an Executor, and each call returns an AbstractTask so
 * calls can chain. They can also read completion, the result and the exception directly.
 */
package com.alrino.blinklibrary.api;

import java.util.concurrent.Executor;

public abstract class AbstractTask<TResult> {
    public abstract AbstractTask<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> callback);
    public abstract AbstractTask<TResult> addOnFailureListener(OnFailureListener callback);
    public abstract AbstractTask<TResult> addOnFailureListener(Executor executor, OnFailureListener callback);
    public abstract AbstractTask<TResult> addOnCompleteListener(OnCompleteListener<TResult> callback);
    public abstract AbstractTask<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> callback);
    public abstract boolean isComplete();
    public abstract TResult getResult();
    public abstract Exception getException();
}
