package com.alrino.blinklibrary.utilities;

/**
 * Fixed values shared by the screens.
 */
public final class Constant {
    /** Shown when an answer can't be read. */
    public static final String CATCH_ERROR = "Something went wrong, please try again";
}
