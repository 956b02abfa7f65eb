/*
 * Checks the row whose text equals selectedOption, ignoring case. On a tap it records the new
 * choice both here and on the DishFilterDialog, then rebinds all rows so only one stays checked.
 */
package com.alrino.blinklibrary.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;

import java.util.ArrayList;

/**
 * The sort options, one marked at a time; a tap marks it in the dialog.
 */
public class SortOptionAdapter extends RecyclerView.Adapter<SortOptionAdapter.OptionHolder> {
    public final ArrayList<String> options;
    public String selectedOption;
    public DishFilterDialog listener;

    public SortOptionAdapter(ArrayList<String> options, String selectedOption) {
        this.options = options;
        this.selectedOption = selectedOption;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sort_option, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        String option = options.get(position);
        holder.radio.setText(option);
        // The comparison ignores case, so "Price" and "price" check the same row; if
        // selectedOption matches no option, no row is checked.
        holder.radio.setChecked(option.equalsIgnoreCase(selectedOption));
        holder.radio.setOnClickListener(v -> {
            selectedOption = option;
            // listener must be set before any tap, or this line throws.
            listener.selectedOption = option;
            // A full rebind unchecks the previous row, because every bind resets each radio's
            // checked state.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public static class OptionHolder extends RecyclerView.ViewHolder {
        public final RadioButton radio;

        public OptionHolder(View itemView) {
            super(itemView);
            radio = (RadioButton) itemView;
        }
    }
}
