/*
 * onCreateView picks the data source from the arguments. FAVOURITES takes precedence over BRAND,
 * which takes precedence over DISHES. Both network sources reply with code 77 into onApiResponse,
 * which refills the shared dishes list that the adapter reads. While the view exists, the fragment
 * listens for the local EVENT_UPDATE broadcast and redraws the rows.
 */
package com.alrino.blinklibrary.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.order.DishListResponse;
import com.alrino.blinklibrary.models.order.Dishes;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of dish rows: the dishes given under "DISHES", a brand's dishes under "BRAND", or with
 * "FAVOURITES" the signed-in account's favourites, reloaded when one is removed.
 */
public class DishListFragment extends Fragment implements Aggregator.Listener, ApiClient2.ApiCallback {
    /**
     * Owned here and handed to DishAdapter by reference, so clearing and refilling this list is
     * what changes the rows.
     */
    public final List<Dishes> dishes = new ArrayList<>();
    public DishAdapter adapter;

    /**
     * Only redraws the rows from the current list; it does not reload anything from the server.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * This factory sets only DISHES. Callers that want the FAVOURITES or BRAND mode build their
     * own Bundle, as HomeFragment does for favourites.
     */
    public static DishListFragment newInstance(ArrayList<Dishes> dishes) {
        DishListFragment fragment = new DishListFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("DISHES", dishes);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_dish_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DishAdapter(dishes);
        // getBoolean returns false when the key is absent, so a bundle made by newInstance falls
        // through to the DISHES branch.
        if (getArguments().getBoolean("FAVOURITES")) {
            adapter.favouriteMode = true;
            adapter.listener = this;
            // The first load reuses the reload method, which queues the favourites request.
            onFavouriteRemoved();
        } else if (getArguments().containsKey("BRAND")) {
            ApiClient2 client = new ApiClient2();
            client.callback = this;
            // The brand reply also uses code 77, so it fills the list the same way the favourites
            // reply does.
            client.service.brand(getArguments().getString("BRAND")).enqueue(client.new Result<>(77, false));
        } else {
            // Reaching this branch requires DISHES to be present in the arguments.
            dishes.addAll((List<Dishes>) getArguments().getSerializable("DISHES"));
        }
        recyclerView.setAdapter(adapter);
        // Each register here is paired with the unregister in onDestroyView, so the receiver lives
        // exactly as long as the view.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, new IntentFilter("EVENT_UPDATE"));
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
        super.onDestroyView();
    }

    /** Loads the favourites again: code 77. */
    @Override
    public void onFavouriteRemoved() {
        ApiClient2 client = new ApiClient2();
        client.callback = this;
        client.service.favourites().enqueue(client.new Result<>(77, false));
    }

    @Override
    public void onApiResponse(int code, Object result) {
        // A reply that arrives after the fragment has left its activity is dropped.
        if (getActivity() == null) {
            return;
        }
        // Status "200" replaces the whole list. Code 0 carries a String message; any other reply
        // shows its own msg field.
        if (code == 77 && "200".equals(((DishListResponse) result).getStatus())) {
            dishes.clear();
            dishes.addAll(((DishListResponse) result).getData());
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), code == 0 ? (String) result : ((DishListResponse) result).getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
