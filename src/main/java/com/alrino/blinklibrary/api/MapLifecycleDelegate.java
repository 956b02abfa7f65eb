package com.alrino.blinklibrary.api;

/**
 * What DeferredMapLifecycle creates and runs its operations against.
 */
public interface MapLifecycleDelegate {
}
