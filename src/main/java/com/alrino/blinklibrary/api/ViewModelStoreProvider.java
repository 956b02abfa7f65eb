package com.alrino.blinklibrary.api;

/**
 * Implemented by anything that owns and exposes a ModelStore.
 */
public interface ViewModelStoreProvider {

    /**
     * Returns owned {@link ModelStore} instance
     *
     * @return a {@link ModelStore}
     */
    ModelStore getViewModelStore();
}
