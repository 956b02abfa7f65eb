package com.alrino.blinklibrary.api;

/**
 * Data access object for entities of type T with keys of type K.
 */
public abstract class DaoBase<T, K> {
}
