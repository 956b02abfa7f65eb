/*
 * Shows the list at once, empty, and fills it when the backend answers. OrderCallback is given the
 * client, and the client's callback is this fragment. In onApiResponse the shared orders list is
 * refilled in place and the adapter is refreshed, or the error text is shown as a toast.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.order.OrderData;
import com.alrino.blinklibrary.models.order.OrderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in account's orders, loaded from the backend.
 */
public class OrderListFragment extends Fragment implements OrderListAdapter.OnOrderClickListener, ApiClient2.ApiCallback {
    /**
     * Created once and handed to the adapter, so it is refilled in place rather than replaced.
     */
    public final List<OrderData> orders = new ArrayList<>();
    public OrderListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_dish_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderListAdapter(orders);
        adapter.listener = this;
        list.setAdapter(adapter);
        ApiClient2 presenter = new ApiClient2();
        // Set before the request is enqueued, so the answer has a receiver.
        presenter.callback = this;
        presenter.service.orders().enqueue(new OrderCallback(presenter));
        return list;
    }

    @Override
    public void onApiResponse(int code, Object result) {
        // The answer can arrive after the fragment has left its activity; in that case it is
        // dropped.
        if (getActivity() == null) {
            return;
        }
        // Going by the casts, code 16 carries an OrderResponse and any other code carries a String
        // message.
        if (code == 16) {
            orders.clear();
            orders.addAll(((OrderResponse) result).getData());
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), (String) result, Toast.LENGTH_SHORT).show();
        }
    }
}
