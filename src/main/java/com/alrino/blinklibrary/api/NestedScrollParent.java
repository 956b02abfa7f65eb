package com.alrino.blinklibrary.api;

import androidx.core.view.NestedScrollingParent2;

/**
 * A view that takes part in nested scrolling as the parent.
 */
public interface NestedScrollParent extends NestedScrollingParent2 {
}
