/*
 * Holds one int constant, ZERO; the static initializer builds a Locale it does not keep.
 */
package com.alrino.blinklibrary.api;

import java.util.Locale;

public final class LocaleConstants {
    public final static int
            ZERO = 0;

    static {
        new Locale("", "");
    }

}
