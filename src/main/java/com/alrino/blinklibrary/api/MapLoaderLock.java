package com.alrino.blinklibrary.api;

/**
 * Monitor of the map service loader's shared state.
 */
public final class MapLoaderLock {
}
