/*
 * Opens a trending row's dishes in a new DishListFragment, replacing the current screen and
 * keeping it on the back stack.
 */
package com.alrino.blinklibrary.api;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alrino.blinklibrary.R;

import java.util.ArrayList;

/**
 * "View all" of a trending row: opens the row's full list of dishes.
 */
public class CategoryClickListener implements View.OnClickListener {
    public final TrendingAdapter adapter;
    public final int position;

    public CategoryClickListener(TrendingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The dishes are copied into a new ArrayList, so the list screen holds its own list object;
     * back returns to the previous screen.
     */
    @Override
    public void onClick(View v) {
        ((FragmentActivity) adapter.context).getSupportFragmentManager().beginTransaction()
                .addToBackStack("HomeFragment")
                .replace(R.id.frameLayout, DishListFragment.newInstance(new ArrayList<>(adapter.items.get(position).getDishes())))
                .commit();
    }
}
