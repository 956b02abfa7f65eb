/*
 * Keeps an item's view together with mutable selection and position fields that subclasses and
 * their adapters update.
 */
package com.alrino.blinklibrary.api;

import android.view.View;

/**
 * Base holder for a single item view.
 */
public abstract class ItemViewHolder {
        public final View itemView;
        public boolean selected;
        public int position;

        public ItemViewHolder(View itemView) {
            // Null views are rejected up front, so itemView is never null.
            if (itemView == null) {
                throw new IllegalArgumentException("itemView should not be null");
            }
            this.itemView = itemView;
        }
    }
