package com.alrino.blinklibrary.api;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alrino.blinklibrary.models.order.Dishes;

/**
 * The dish screen.
 */
public class ViewHost extends Fragment {
    public Dishes dish;

    public static ViewHost newInstance(Dishes dish, boolean fromCart) {
        ViewHost fragment = new ViewHost();
        Bundle arguments = new Bundle();
        arguments.putSerializable("DISH", dish);
        arguments.putBoolean("FROM_CART", fromCart);
        fragment.setArguments(arguments);
        return fragment;
    }
}
