/*
 * Builds the whole order as one multi-line string and sets it on a single TextView. The order is
 * read from the serializable argument stored under orderKey.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.order.OrderData;

/**
 * One order: its key, status, total and items.
 */
public class OrderDetailFragment extends Fragment {
    /** The argument the order is passed under. */
    public final String orderKey = "ORDER";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.fragment_order_detail, container, false);
        // The fragment must have arguments holding an OrderData under orderKey. Otherwise
        // getArguments() or order is null, and this line or the next throws.
        OrderData order = (OrderData) getArguments().getSerializable(orderKey);
        StringBuilder text = new StringBuilder(order.getKey() + "\n" + order.getStatus() + "\n"
                + order.getCurrency_symbol() + " " + order.getTotal() + "\n");
        for (OrderData.Item item : order.getItems()) {
            text.append("\n").append(item.getQuantity()).append(" x ").append(item.getName());
            // Options appear only when the list is non-empty. For example, "2 x Pizza (Cheese,
            // Olives)  12.0" is shown with options, and "2 x Pizza  12.0" without them.
            if (!item.getOptions().isEmpty()) {
                text.append(" (").append(TextUtils.join(", ", item.getOptions())).append(")");
            }
            text.append("  ").append(item.getTotal());
        }
        view.setText(text);
        return view;
    }
}
