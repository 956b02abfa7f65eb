/*
 * The Builder's fields are set directly and read only when show() builds and displays a platform
 * AlertDialog.
 */
package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with one button.
 */
public class MessageDialog {

    public static class Builder {
        public String title;
        public String content;
        public String positiveText;
        /** Called when the button is pressed; may be null. */
        public DialogInterface.OnClickListener callback;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public void show() {
            // The fields are read at this moment, so changing them after show() does not alter the
            // dialog already on screen.
            new AlertDialog.Builder(context).setTitle(title).setMessage(content).setPositiveButton(positiveText, callback).show();
        }
    }
}
