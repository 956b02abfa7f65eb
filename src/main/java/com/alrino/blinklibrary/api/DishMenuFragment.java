package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.category.Restaurant;

import java.util.HashMap;

/**
 * The cart and checkout screen, opened from the menu's cart bar.
 */
public class DishMenuFragment extends Fragment {
    public Callback callback;

    /** Told when the cart changed, so the menu can refresh. */
    public interface Callback {
        void onRefresh();
    }

    public static DishMenuFragment newInstance(Restaurant restaurant, int type, HashMap<String, String> branchDetail) {
        DishMenuFragment fragment = new DishMenuFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("RESTAURANT", restaurant);
        arguments.putInt("TYPE", type);
        arguments.putSerializable("DETAIL", branchDetail);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dish_menu, container, false);
    }
}
