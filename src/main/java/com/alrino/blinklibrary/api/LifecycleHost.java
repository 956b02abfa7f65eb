package com.alrino.blinklibrary.api;

import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle provider that exposes its lifecycle.
 */
@Deprecated
public interface LifecycleHost extends LifecycleOwner {

    /**
     * Part of the lifecycle provider contract. Implementers return their own lifecycle.
     */
    androidx.lifecycle.LifecycleRegistry getLifecycle();
}
