package com.alrino.blinklibrary.api;

import androidx.lifecycle.ViewModelStore;

/**
 * Implemented by anything that owns and exposes a ViewModelStore.
 */
public interface ViewModelStoreProvider {

    /**
     * Returns owned {@link ViewModelStore} instance
     *
     * @return a {@link ViewModelStore}
     */
    ViewModelStore getViewModelStore();
}
