package com.alrino.blinklibrary.api;

import androidx.lifecycle.LifecycleOwner;

/**
 * Anything that has a lifecycle.
 */
public interface LifecycleProvider extends LifecycleOwner {
}
