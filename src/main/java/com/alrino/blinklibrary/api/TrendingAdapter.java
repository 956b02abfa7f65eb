/*
 * Shows a vertical list of trending sections; each row has a title, a view-all button and a
 * horizontal nested list of that section's dishes. Binding a row builds a fresh DishAdapter from
 * the item's dishes and records it in dishAdapters. Clicks go through ListenerBinding and
 * CategoryClickListener, which are given this adapter and the row position. updateItems replaces
 * all rows and redraws them.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.TrendingResponse;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;

public class TrendingAdapter extends RecyclerView.Adapter {

    public Context context;
    public TrendingListener listener;
    /**
     * The constructor and updateItems copy into this list, so later changes to the caller's list
     * are not seen here.
     */
    public ArrayList<TrendingResponse.Data> items = new ArrayList<>();
    public ArrayList<DishAdapter> dishAdapters = new ArrayList<>();

    public TrendingAdapter(ArrayList<TrendingResponse.Data > items) {
        this.items.addAll(items);
    }

    public void updateItems(ArrayList<TrendingResponse.Data> items) {
        this.items.clear();
        this.items.addAll(items);
        // A full refresh, because the whole list was swapped and no per-row change ranges are
        // known.
        notifyDataSetChanged();

    }


    public interface TrendingListener {

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured for onBindViewHolder, which needs a Context for each inner layout manager; a
        // holder is always created before it is bound.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_trending_home, parent, false);
        return new TrendingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final TrendingViewHolder trendingViewHolder = (TrendingViewHolder) holder;
        TrendingResponse.Data item = items.get(position);
        trendingViewHolder.titleView.setText(Utility.getCurrentLanguageValue(item.getTitle()));

        // A new layout manager on every bind, because one layout manager can't serve two
        // RecyclerViews.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        trendingViewHolder.dishesRecycler.setLayoutManager(layoutManager);


        DishAdapter dishAdapter = new DishAdapter(item.getDishes());
        dishAdapter.listener = new ListenerBinding(this,position,dishAdapter);
        trendingViewHolder.dishesRecycler.setNestedScrollingEnabled(false);
        trendingViewHolder.dishesRecycler.setHasFixedSize(false);
        // A rebound row's earlier adapter is replaced, not kept beside the new one.
        dishAdapters.remove(trendingViewHolder.dishesRecycler.getAdapter());
        trendingViewHolder.dishesRecycler.setAdapter(dishAdapter);
        trendingViewHolder.viewAllButton.setOnClickListener(new CategoryClickListener(this,position));
        // With the earlier adapter removed first, dishAdapters holds only the adapters attached to
        // bound rows.
        dishAdapters.add(dishAdapter);


    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is never reused
        // for another position; for example, row 3 is only bound into a holder created for type 3.
        return position;
    }

    public class TrendingViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, viewAllButton;
        public RecyclerView dishesRecycler;


        public TrendingViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_name);
            viewAllButton = itemView.findViewById(R.id.text_view);
            dishesRecycler = itemView.findViewById(R.id.recycler_view_category);

        }
    }
}
