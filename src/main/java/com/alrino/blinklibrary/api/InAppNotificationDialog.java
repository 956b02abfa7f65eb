/*
 * Builds an AlertDialog from an Options object, with a title and positive and negative buttons.
 * Neither button has a listener, so a tap only dismisses the dialog. The constructor gives the
 * window a white rounded background. show() must be used rather than dialog.show(), because the
 * button colours can only be applied once the dialog is showing.
 */
package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

/**
 * An in-app notification dialog with a title and two buttons, in the colours and corner radius
 * that its options give.
 */
public class InAppNotificationDialog {
    public final AlertDialog dialog;
    public final Options options;
    /**
     * Field initialisers run before the constructor body, so SourceWrapper receives this while
     * options and dialog are still unassigned.
     */
    public final Options.Callback callback = new SourceWrapper(this);

    /**
     * The dialog is built with the context passed here, not with options.context.
     */
    public InAppNotificationDialog(Context context, Options options) {
        this.options = options;
        dialog = new AlertDialog.Builder(context)
                .setTitle(options.title)
                .setPositiveButton(options.positiveButtonText, null)
                .setNegativeButton(options.negativeButtonText, null)
                .create();
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // Converts dp to pixels. For example, a radius of 8 at density 2.0 gives a corner of 16
        // px.
        background.setCornerRadius(options.radius * context.getResources().getDisplayMetrics().density);
        // getWindow is non-null here because create() has already run.
        dialog.getWindow().setBackgroundDrawable(background);
    }

    public void show() {
        dialog.show();
        Context context = dialog.getContext();
        // AlertDialog creates its buttons only when shown, so getButton would return null before
        // dialog.show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, options.positiveButtonColor));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, options.negativeButtonColor));
    }

    public static class Options {
        public final Context context;
        public String title, positiveButtonText, negativeButtonText;
        /** Colour resources. */
        public int positiveButtonColor, negativeButtonColor;
        /** Corner radius in dp. */
        public float radius;

        public Options(Context context) {
            this.context = context;
        }

        /** Told about the dialog's buttons. */
        public interface Callback {
        }
    }
}
