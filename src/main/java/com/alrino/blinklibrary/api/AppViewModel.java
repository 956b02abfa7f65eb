package com.alrino.blinklibrary.api;

import android.app.Application;

/**
 * A view model that holds the Application; {@link AppViewModelFactory} builds it with one.
 */
public class AppViewModel extends BaseViewModel {
    public final Application application;

    public AppViewModel(Application application) {
        this.application = application;
    }
}
