/*
 * A Spinner whose items are set from a list of strings in one call.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of names.
 */
public class ItemSpinner extends Spinner {

    /**
     * The two-argument constructor is the one used when the view is inflated from a layout.
     */
    public ItemSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a copy of the names, so the caller may refill its list; the first one is selected. */
    public void setItem(List<String> items) {
        // The one layout given to ArrayAdapter serves both the closed spinner and its drop-down
        // rows.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, new ArrayList<>(items)));
    }
}
