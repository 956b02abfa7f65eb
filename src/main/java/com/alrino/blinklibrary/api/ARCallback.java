package com.alrino.blinklibrary.api;

/**
 * A callback registered with a {@link CallbackDispatcher}; it is known by its identity.
 */
public interface ARCallback {
}
