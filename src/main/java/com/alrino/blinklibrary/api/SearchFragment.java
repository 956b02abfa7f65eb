/*
 * Collects every dish of the menu fragment's working section into one list and shows it through a
 * FilterableArrayAdapter. The list is filtered again on each text change. A tap replaces the frame
 * with a ViewHost for the tapped dish and records the step on the back stack, so Back returns to
 * the search.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.order.AllSubSection;
import com.alrino.blinklibrary.models.order.Dishes;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the open menu section's dishes by part of their name; a tap opens the dish.
 */
public class SearchFragment extends Fragment {
    public FilterableArrayAdapter<Dishes> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        List<Dishes> dishes = new ArrayList<>();
        // The menu is looked up by tag in the parent's manager. If the menu is absent, or its
        // section has no sub-sections, the list starts empty and every search finds nothing.
        MenuFragment menu = (MenuFragment) getParentFragmentManager().findFragmentByTag(HomeFragment.MENU_TAG);
        if (menu != null && menu.workingSection.getAll_sub_section() != null) {
            for (AllSubSection subSection : menu.workingSection.getAll_sub_section()) {
                // Each sub-section's dishes are appended in order, so dishes from all sub-sections
                // are searched together as one list.
                dishes.addAll(subSection.getDish());
            }
        }
        adapter = new FilterableArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, dishes);
        ListView list = view.findViewById(R.id.list);
        list.setAdapter(adapter);
        // The dish is taken from the adapter at the tapped position, so it matches the row
        // currently shown rather than an index into the unfiltered dishes list.
        list.setOnItemClickListener((parent, row, position, id) -> getParentFragmentManager().beginTransaction()
                .addToBackStack("SearchFragment")
                .replace(R.id.frameLayout, ViewHost.newInstance(adapter.getItem(position), false))
                .commit());
        ((EditText) view.findViewById(R.id.text_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change passes the whole current text, so the filter always sees the full
                // query and not just the characters typed.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }
}
