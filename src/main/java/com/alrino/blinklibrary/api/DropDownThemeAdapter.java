/*
 * SpinnerAdapter that can also be given, and report back, the theme used for its drop-down views.
 */
package com.alrino.blinklibrary.api;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

public interface DropDownThemeAdapter extends SpinnerAdapter {
    void setDropDownViewTheme(Resources.Theme theme);

    Resources.Theme getDropDownViewTheme();
}
