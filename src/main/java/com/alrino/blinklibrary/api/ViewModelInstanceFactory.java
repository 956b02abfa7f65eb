package com.alrino.blinklibrary.api;

/**
 * Builds a view model through its public no-argument constructor.
 */
public class ViewModelInstanceFactory implements ViewModelFactory {
    @Override
    public <T extends BaseViewModel> T create(Class<T> modelClass) {
        try {
            return modelClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
