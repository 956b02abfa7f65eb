/*
 * Compares an EditText's current text with a string ignoring case; a null string yields false.
 */
package com.alrino.blinklibrary.api;

import android.widget.EditText;

public final class EditTextUtils {
    public static boolean textEquals(EditText editText, String str) {
        return editText.getText().toString().equalsIgnoreCase(str);
    }
}
