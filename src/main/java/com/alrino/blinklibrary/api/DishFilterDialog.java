/*
 * Holds the marked option and forwards it to the listener when a dialog button is clicked. The
 * owner must set both listener and dialog before any click, because onClick uses both.
 */
package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.alrino.blinklibrary.R;

/**
 * The menu's sort dialog: Select reports the marked option, Clear restores the server order.
 */
public class DishFilterDialog implements View.OnClickListener {
    public final Context context;
    /**
     * Starts as the current sort option. It may be null, and then Select reports nothing.
     */
    public String selectedOption;
    public Listener listener;
    public AlertDialog dialog;

    public interface Listener {
        void applySortOption(String option);
    }

    public DishFilterDialog(Context context, String currentSortOption) {
        this.context = context;
        this.selectedOption = currentSortOption;
    }

    @Override
    public void onClick(View v) {
        // Clear sends an empty string. Any other button sends the marked option only when one is
        // set. The dialog closes in every case.
        if (v.getId() == R.id.btn_clear) {
            listener.applySortOption("");
        } else if (selectedOption != null) {
            listener.applySortOption(selectedOption);
        }
        dialog.dismiss();
    }
}
