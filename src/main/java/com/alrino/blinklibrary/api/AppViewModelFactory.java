/*
 * Creates ViewModels for a ViewModelProvider. Any AndroidViewModel subclass is built through its
 * public one-argument Application constructor with the stored application. Every other class falls
 * back to the no-argument creation of NewInstanceFactory.
 */
package com.alrino.blinklibrary.api;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.InvocationTargetException;

public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * Static slot for a shared factory; this class never assigns it, so it is null until set from
     * outside.
     */
    public static AppViewModelFactory instance;

    public Application application;

    public AppViewModelFactory(Application application) {
        this.application = application;
    }


    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if(AndroidViewModel.class.isAssignableFrom(modelClass)) {
            try {
                // getConstructor finds only a public constructor taking exactly Application. A
                // missing one surfaces as NoSuchMethodException, and an exception thrown inside
                // the constructor surfaces as InvocationTargetException; both are rethrown
                // unchecked below.
                return modelClass.getConstructor(Application.class).newInstance(application);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
        return super.create(modelClass);
    }
}
