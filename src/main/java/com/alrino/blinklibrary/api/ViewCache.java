package com.alrino.blinklibrary.api;

import android.util.SparseArray;
import android.view.View;

/**
 * Four parallel lookups of views: by view, by int id, by long key and by name.
 */
public class ViewCache {
    public ViewCache() {
    }

    public final CompactArrayMap<View, ViewInfo> viewInfos = new CompactArrayMap<>();
    public final SparseArray<View> viewsById = new SparseArray<>();
    public final LongKeyArray<View> viewsByIndex = new LongKeyArray<>();
    public final CompactArrayMap<String, View> viewsByName = new CompactArrayMap<>();
}
