package com.alrino.blinklibrary.api;

import androidx.collection.ArrayMap;

/**
 * A map kept in arrays, small in memory for few entries.
 */
public class CompactArrayMap<K, V> extends ArrayMap<K, V> {
}
