package com.alrino.blinklibrary.api;

import androidx.collection.LongSparseArray;

/**
 * Values keyed by long, without boxing the keys.
 */
public class LongKeyArray<V> extends LongSparseArray<V> {
}
