/*
 * Shows a list through ArrayAdapter and narrows it with a case-insensitive substring filter over
 * each item's toString. The filter computes matches from originalItems and then replaces
 * filteredItems, which getCount and getItem read, before telling the views to refresh.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterableArrayAdapter<T> extends ArrayAdapter<T> {

    public final List<T> originalItems;

    public List<T> filteredItems;

    public FilterableArrayAdapter(Context context, int resource, List<T> items) {
        super(context, resource, items);
        originalItems = items;
        filteredItems = items;
    }

    @Override
    public int getCount() {
        // Counts the current filtered list, so the view sees only the matches.
        return filteredItems != null ? filteredItems.size() : 0;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                String filterString = constraint != null ? constraint.toString() : null;
                // Runs on the filter's worker thread, so the shown list is swapped only in
                // publishResults, on the main thread.
                List<T> matches;
                if (filterString != null && !filterString.isEmpty()) {
                    List<T> filteredList = new ArrayList<>();

                    for (T item : originalItems) {
                        String itemString = item.toString();

                        // Both sides are lowercased, so a constraint of "pie" keeps an item whose
                        // toString is "Apple Pie".
                        if (itemString.toLowerCase().contains(filterString.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }

                    matches = filteredList;
                } else {
                    // A null or empty constraint restores the full original list rather than an
                    // empty one.
                    matches = originalItems;
                }

                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // After this assignment getCount and getItem use the new list, and
                // notifyDataSetChanged makes the list redraw.
                filteredItems = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };

        return filter;
    }

    @Override
    public T getItem(int position) {
        // Positions index into the filtered list, so they refer to what is currently shown.
        return filteredItems != null ? filteredItems.get(position) : null;
    }
}
