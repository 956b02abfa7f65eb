/*
 * Clears the fragment's query, dismisses this listener's own dialog, hides the soft keyboard,
 * dismisses the fragment's dialog and then calls the fragment's reset, in that order, on each
 * click.
 */
package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.view.View;

import com.alrino.blinklibrary.utilities.Utility;

public class DismissDialogClickListener implements View.OnClickListener {
    public final DishMenuFragment fragment;

    public final AlertDialog dialog;

    public DismissDialogClickListener(DishMenuFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.query = "";

        dialog.dismiss();

        Utility.hideSoftKeyboard(fragment.getActivity());

        fragment.dialog.dismiss();

        fragment.reset();
    }
}
