/*
 * Binds each OrderData as one line of text holding the key, the currency and total, and the
 * status. Each row is inflated as a bare TextView. A click listener carrying the adapter and the
 * row's position is attached on every bind.
 */
package com.alrino.blinklibrary.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.order.OrderData;

import java.util.List;

/**
 * The account's orders, one row each; a tap opens the order.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderHolder> {
    /**
     * This is the owner's list, kept by reference and never copied here. The owner fills it and
     * must call notifyDataSetChanged afterwards.
     */
    public final List<OrderData> orders;
    public OnOrderClickListener listener;

    public OrderListAdapter(List<OrderData> orders) {
        this.orders = orders;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        OrderData order = orders.get(position);
        holder.text.setText(order.getKey() + "  " + order.getCurrency_symbol() + " " + order.getTotal() + "  " + order.getStatus());
        // The position is captured at bind time; OrderListFragment rebinds every row through
        // notifyDataSetChanged after refilling the list.
        holder.itemView.setOnClickListener(new OrderClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public interface OnOrderClickListener {
    }

    public static class OrderHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public OrderHolder(View itemView) {
            super(itemView);
            // The row layout's root must be a TextView, or this cast throws.
            text = (TextView) itemView;
        }
    }
}
