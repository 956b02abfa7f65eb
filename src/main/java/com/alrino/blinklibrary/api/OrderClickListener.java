/*
 * Click listener bound to one row of an OrderListAdapter: when the adapter's listener is set, it
 * opens an OrderDetailFragment for the order at that row's position over the current screen.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.order.OrderData;

public class OrderClickListener implements View.OnClickListener {

    public final OrderListAdapter host;
    public final int position;

    public OrderClickListener(OrderListAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        OrderListAdapter.OnOrderClickListener listener = host.listener;
        if (listener != null) {
            // The adapter's listener must be an OrderListFragment; the position, fixed at
            // construction, indexes its orders list at click time.
            OrderListFragment fragment = (OrderListFragment) listener;
            FragmentManager supportFragmentManager = fragment.getActivity().getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.addToBackStack("OrderListFragment");
            OrderData data = fragment.orders.get(position);
            OrderDetailFragment details = new OrderDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(details.orderKey, data);
            details.setArguments(bundle);
            // add keeps the list fragment underneath, and the back-stack entry lets Back return to
            // it.
            transaction.add(R.id.frameLayout, details);
            transaction.commit();
        }
    }
}
