/*
 * Creates a ViewModel of the requested class, returned typed as that class.
 */
package com.alrino.blinklibrary.api;

import androidx.lifecycle.ViewModel;

public interface ViewModelFactory {
    <T extends ViewModel> T create(Class<T> modelClass);
}
