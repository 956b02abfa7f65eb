package com.alrino.blinklibrary.api;

import androidx.lifecycle.ViewModelStore;

/**
 * Keeps view models by key until it is cleared.
 */
public class ModelStore extends ViewModelStore {
}
