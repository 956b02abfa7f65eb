/*
 * Fixed texts and lookups that the screens share: the error text for an answer that can't be read,
 * the four sort labels of the menu, and a map from card brand to logo drawable that is filled once
 * when the class loads.
 */
package com.alrino.blinklibrary.utilities;

import com.alrino.blinklibrary.R;

import java.util.HashMap;
import java.util.Map;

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

    /** Card brand to its logo; other brands show the generic logo. */
    public static final Map<String, Integer> cardMap = new HashMap<>();

    static {
        // The keys are lowercase, so callers must look up the brand in lowercase; get returns null
        // for any brand not put here.
        cardMap.put("visa", R.drawable.logo_visa);
        cardMap.put("mastercard", R.drawable.logo_mastercard);
    }
}
