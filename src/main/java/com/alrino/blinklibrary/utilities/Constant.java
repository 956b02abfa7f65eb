package com.alrino.blinklibrary.utilities;

/**
 * Fixed values shared by the screens.
 */
public final class Constant {
    /** Shown when an answer can't be read. */
    public static final String CATCH_ERROR = "Something went wrong, please try again";

    /** The menu's sort options, as listed. */
    public static final String PRICE_LOW = "Price: low to high";
    public static final String PRICE_HIGH = "Price: high to low";
    public static final String NAME_ASCENDING = "Name: A to Z";
    public static final String NAME_DESCENDING = "Name: Z to A";
}
