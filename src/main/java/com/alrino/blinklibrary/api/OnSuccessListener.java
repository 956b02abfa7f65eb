/*
 * A single-method interface typed by the task's result, so a lambda fits it.
 */
package com.alrino.blinklibrary.api;

/**
 * Receives the result of an {@link AbstractTask} that succeeded.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
