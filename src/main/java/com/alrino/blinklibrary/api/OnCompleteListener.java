/*
 * Receives the finished task itself, so callers inspect its outcome there.
 */
package com.alrino.blinklibrary.api;

/**
 * Told when an {@link AbstractTask} completes, whether it succeeded or failed.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(AbstractTask<TResult> task);
}
