/*
 * A single-method interface, so a lambda that takes the task's exception fits it.
 */
package com.alrino.blinklibrary.api;

/**
 * Receives the exception of an {@link AbstractTask} that failed.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
