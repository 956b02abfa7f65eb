/*
 * Holds the layout ids and the LayoutInflater that subclasses use to build rows, while
 * CursorAdapter handles the cursor and its requery flag.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.widget.CursorAdapter;

public abstract class BaseCursorAdapter extends CursorAdapter {

    public int layoutId;

    public int dropDownLayoutId;

    public LayoutInflater inflater;

    @Deprecated
    public BaseCursorAdapter(Context context, int layoutId, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.layoutId = layoutId;
        // The drop-down layout starts equal to the main layout until a caller changes it.
        this.dropDownLayoutId = layoutId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

}
