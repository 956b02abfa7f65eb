/*
 * Shows the shopping cart as a RecyclerView list, one row per cart entry, built once from the two
 * global nested maps Global.CART_ITEM (dishes) and Global.CART_ITEM_QUANTITY (counts), both
 * indexed by an outer key and then a subkey. The constructor flattens these maps into the
 * adapter's own maps, and keys gives each row position its lookup key. Each bind fills the row's
 * name, description, unit price, chosen options and line total, then attaches a CartCountListener
 * so changes on the row's quantity selector reach the adapter.
 */
package com.alrino.blinklibrary.api;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.customs.ValueSelector;
import com.alrino.blinklibrary.models.category.Restaurant;
import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.DishSubOptions;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CartAdapter extends RecyclerView.Adapter {

    /**
     * Row order: position i maps to keys.get(i), which is then looked up in dishesByKey and
     * quantities; it is filled only by buildCartItems, in the maps' insertion order.
     */
    public ArrayList<String> keys = new ArrayList<>();
    public LinkedHashMap<String, Dishes> dishesByKey = new LinkedHashMap<>();
    /**
     * Maps each row key to its outer cart key; for a single-entry group the key and its subtitle
     * are the same string.
     */
    public LinkedHashMap<String, String> subtitles = new LinkedHashMap<>();
    public LinkedHashMap<String, Integer> quantities = new LinkedHashMap<>();
    /**
     * Only used for its currency symbol in the price text.
     */
    public Restaurant restaurant;
    public CartItemListener listener;

    public CartAdapter(Restaurant restaurant, int type) {
        this.restaurant = restaurant;
        buildCartItems();
    }

    /**
     * An outer group with several subkeys gives one row per subkey, keyed by the subkey; a group
     * with one entry gives a single row keyed by the outer key. If two groups share a subkey, the
     * later one overwrites the dish and quantity but keeps the first insertion position, so only
     * one row appears.
     */
    public final void buildCartItems() {
        for (String key : Global.CART_ITEM.keySet()) {
            for (String subkey : Global.CART_ITEM.get(key).keySet()) {
                if (Global.CART_ITEM.get(key).size() > 1) {
                    dishesByKey.put(subkey, Global.CART_ITEM.get(key).get(subkey));
                    quantities.put(subkey, Global.CART_ITEM_QUANTITY.get(key).get(subkey));
                    subtitles.put(subkey, key);
                } else {
                    dishesByKey.put(key, Global.CART_ITEM.get(key).get(subkey));
                    quantities.put(key, Global.CART_ITEM_QUANTITY.get(key).get(subkey));
                    subtitles.put(key, key);
                }
            }
        }
        // Copied after the loop so positions follow the LinkedHashMap order, with any overwritten
        // keys counted once.
        keys.addAll(dishesByKey.keySet());
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartViewHolder vh = (CartViewHolder) holder;
        Dishes dishes = dishesByKey.get(keys.get(position));
        vh.nameView.setText((Utility.getCurrentLanguageValue(dishes.getName())));
        // descView is only made visible here, never hidden, so it relies on the layout's default
        // visibility for dishes without a description.
        if (!TextUtils.isEmpty(dishes.getDesc())) {
            vh.descView.setText(Utility.getCurrentLanguageValue(dishes.getDesc()));
            vh.descView.setVisibility(View.VISIBLE);
        }
        // The count is stored first because the total below reads it back through getCount.
        vh.quantitySelector.setCount(quantities.get(keys.get(position)));
        float totalPrice;

        // A discount price above zero wins over the normal price, and both strings must parse as
        // floats or parseFloat throws. Example: discount "8.5" with quantity 2 shows "* <symbol>
        // 8.5" and a total of 17.0; with discount "0" and price "10", the total is 20.0.
        if (Float.parseFloat(dishes.getDiscount_price()) > 0) {
            vh.priceView.setText("* " + Utility.getCurrentLanguageValue(restaurant.getCurrency_symbol()) + " " + Utility.formatNumber(dishes.getDiscount_price()));
            totalPrice = vh.quantitySelector.getCount() * Float.parseFloat(dishes.getDiscount_price());
        } else {
            vh.priceView.setText("* " + Utility.getCurrentLanguageValue(restaurant.getCurrency_symbol()) + " " + Utility.formatNumber(dishes.getPrice()));
            totalPrice = vh.quantitySelector.getCount() * Float.parseFloat(dishes.getPrice());
        }
        // Builds one line per option that has sub-options, such as "Size: Large\nExtras: Cheese,
        // Olive"; options with no sub-options add nothing.
        String detail = "";
        for (DishOptions options : dishes.getDish_options()) {
            if (options.getDish_sub_options().size() > 0)
                detail = TextUtils.concat(detail, Utility.getCurrentLanguageValue(options.getName()), ": ").toString();
            for (DishSubOptions subOptions : options.getDish_sub_options()) {
                detail = TextUtils.concat(detail, Utility.getCurrentLanguageValue(subOptions.getName()), ", ").toString();
            }
            if (options.getDish_sub_options().size() > 0) {
                // Drops the trailing ", " after the last sub-option and ends the line with a
                // newline.
                detail = TextUtils.concat(detail.substring(0, detail.length() - 2), "\n").toString();
            }
        }
        if (!detail.equalsIgnoreCase("")) {
            // Removes the final newline so the last option line has no trailing break.
            vh.detailView.setText(detail.substring(0, detail.length() - 1));
            vh.detailView.setVisibility(View.VISIBLE);
        }
        vh.totalView.setText(Utility.formatNumber(totalPrice));
        // A new listener carrying this row's dish and holder is set on every bind.
        vh.quantitySelector.setOnCountListener(new CartCountListener(this, dishes, vh));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cart, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface CartItemListener {

    }

    /**
     * Holds the row's views looked up once from adapter_cart, so binding does no further
     * findViewById calls.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView detailView;
        public TextView descView;
        public TextView priceView;
        public TextView totalView;
        public ValueSelector quantitySelector;

        public CartViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.text_item_name);
            detailView = itemView.findViewById(R.id.text_detail);
            descView = itemView.findViewById(R.id.text_desc);
            priceView = itemView.findViewById(R.id.text_price);
            totalView = itemView.findViewById(R.id.text_total_price);
            quantitySelector = itemView.findViewById(R.id.selector);
        }
    }
}
