package com.alrino.blinklibrary.api;

/**
 * Lifecycle provider that exposes its lifecycle.
 */
@Deprecated
public interface LifecycleHost extends LifecycleProvider {

    /**
     * Part of the lifecycle provider contract. Implementers return their own lifecycle.
     */
    androidx.lifecycle.LifecycleRegistry getLifecycle();
}
