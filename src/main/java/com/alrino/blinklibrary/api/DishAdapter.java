/*
 * Binds a list of Dishes that the caller owns and passes in by reference. The owner changes that
 * list and then calls notifyDataSetChanged. Context and the progress HUD are only set in
 * onAttachedToRecyclerView, so they exist only after the adapter is attached. Each row's heart
 * gets a FavouriteClickListener that holds this adapter, the dish and the row's holder. A tap on
 * the row itself opens ViewHost in the activity's frameLayout.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

/**
 * Dish rows with name, price and a favourite heart; tapping a row opens the dish screen. In
 * favourite mode every row is a favourite, and the listener hears when one is removed.
 */
public class DishAdapter extends RecyclerView.Adapter<DishAdapter.DishViewHolder> implements Aggregator {
    /**
     * This is the caller's list, not a copy, so the caller's clear and addAll are what change the
     * rows.
     */
    public final List<Dishes> dishes;
    public Context context;
    /**
     * When true, every heart shows the marked icon whatever Global.FAVOURITE_DISHES_ARRAY holds.
     */
    public boolean favouriteMode;
    /**
     * DishListFragment sets this in favourite mode; its onFavouriteRemoved reloads the favourites.
     */
    public Aggregator.Listener listener;
    /**
     * Built on attach with cancellable set to false, so the user cannot dismiss it.
     */
    public KProgressHUD progressHud;

    public DishAdapter(List<Dishes> dishes) {
        this.dishes = dishes;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A row click casts this context to FragmentActivity, so the RecyclerView must sit inside
        // a FragmentActivity.
        context = recyclerView.getContext();
        progressHud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(context.getString(R.string.please_wait))
                .setCancellable(false);
    }

    @Override
    public DishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DishViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dish, parent, false));
    }

    @Override
    public void onBindViewHolder(DishViewHolder holder, int position) {
        Dishes dish = dishes.get(position);
        holder.nameText.setText(Utility.getCurrentLanguageValue(dish.getName()));
        // A discount above zero replaces the list price. With discount "5" and price "8" the row
        // shows 5; with discount "0" it shows 8. The discount string must parse as a float.
        String price = Float.parseFloat(dish.getDiscount_price()) > 0 ? dish.getDiscount_price() : dish.getPrice();
        // The currency comes from Global.RESTAURANT, which must already be set; HomeFragment sets
        // it when the code 19 reply arrives.
        holder.priceText.setText(Utility.getCurrentLanguageValue(Global.RESTAURANT.getCurrency_symbol()) + " " + Utility.formatNumber(price));
        holder.favouriteIcon.setImageResource(favouriteMode || Global.FAVOURITE_DISHES_ARRAY.contains(dish.getId())
                ? R.drawable.icon_favourite_mark : R.drawable.icon_favorite);
        holder.favouriteIcon.setOnClickListener(new FavouriteClickListener(this, dish, holder));
        // The back-stack entry lets Back return to this list from the dish screen.
        holder.itemView.setOnClickListener(v -> ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .addToBackStack("DishAdapter")
                .replace(R.id.frameLayout, ViewHost.newInstance(dish, false))
                .commit());
    }

    @Override
    public int getItemCount() {
        return dishes.size();
    }

    public static class DishViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText, priceText;
        public final ImageView favouriteIcon;

        public DishViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_name);
            priceText = itemView.findViewById(R.id.text_price);
            favouriteIcon = itemView.findViewById(R.id.image_favourite);
        }
    }
}
