package com.alrino.blinklibrary.api;

import android.content.Context;
import android.database.Cursor;
import android.widget.CursorAdapter;

/**
 * An adapter over the rows of a cursor.
 */
public abstract class CursorBackedAdapter extends CursorAdapter {
    public CursorBackedAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }
}
