package com.alrino.blinklibrary.api;

/**
 * Creates a view model of exactly the requested class; the result type follows modelClass.
 */
public interface ViewModelFactory {
    <T extends BaseViewModel> T create(Class<T> modelClass);
}
