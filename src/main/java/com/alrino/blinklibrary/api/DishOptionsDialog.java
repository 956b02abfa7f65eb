/*
 * show() starts at group 0, and each confirmed choice opens the next group's dialog, so groups are
 * asked strictly in order. Each confirmation trims its group inside the passed dish to the chosen
 * sub-option and appends the chosen id to chosenIds. After the last group, the joined ids become
 * the variant key passed to selectorListener.changeQuantity with quantity 1. The dish needs at
 * least one option group, because show(0) reads group 0. selectorListener must be set before the
 * last confirmation.
 */
package com.alrino.blinklibrary.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.DishSubOptions;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;

/**
 * Asks for one sub-option of each of the dish's option groups, one group after the other, then adds
 * the dish with those choices to the cart through the dish screen.
 */
public class DishOptionsDialog {
    public ViewHost selectorListener;
    private final Activity activity;
    /** The dish's copy for the cart: each group keeps only its chosen sub-option. */
    private final Dishes dish;
    /** The chosen sub-option ids, which make the cart's variant key. */
    private final ArrayList<String> chosenIds = new ArrayList<>();

    public DishOptionsDialog(Activity activity, Dishes dish) {
        this.activity = activity;
        this.dish = dish;
    }

    public void show() {
        show(0);
    }

    /**
     * Each call builds a fresh list and a fresh ThumbnailSelectionListener, so a choice never
     * carries over from another group or from a repeated ask.
     */
    private void show(int group) {
        DishOptions options = dish.getDish_options().get(group);
        ThumbnailSelectionListener choice = new ThumbnailSelectionListener();
        ThumbnailAdapter adapter = new ThumbnailAdapter(options.getDish_sub_options());
        adapter.listener = choice;
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        new AlertDialog.Builder(activity)
                .setTitle(Utility.getCurrentLanguageValue(options.getName()))
                .setView(list)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Confirming without a choice asks for the same group again.
                    if (choice.selectedSubOptionId == null) {
                        show(group);
                        return;
                    }
                    ArrayList<DishSubOptions> chosen = new ArrayList<>();
                    // Filtering by id keeps every sub-option whose id matches the chosen one.
                    for (DishSubOptions subOption : options.getDish_sub_options()) {
                        if (subOption.getId().equals(choice.selectedSubOptionId)) {
                            chosen.add(subOption);
                        }
                    }
                    // This changes the group inside the dish that was passed to the constructor.
                    options.setDish_sub_options(chosen);
                    chosenIds.add(choice.selectedSubOptionId);
                    if (group + 1 < dish.getDish_options().size()) {
                        show(group + 1);
                    } else {
                        // For example, choices "3" and then "9" give the key "3,9".
                        selectorListener.changeQuantity(TextUtils.join(",", chosenIds), dish, 1);
                    }
                })
                .show();
    }
}
