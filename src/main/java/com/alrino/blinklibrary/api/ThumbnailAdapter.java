/*
 * Binds each DishSubOptions to a row inflated from adapter_thumbnail, showing its name in the
 * app's language. Every row gets a ThumbnailClickListener built from this adapter, the row's
 * holder and the sub-option's id. The static selectedView is not tied to any one adapter instance,
 * and callers set the listener field.
 */
package com.alrino.blinklibrary.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.order.DishSubOptions;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.List;

/**
 * The sub-options of one option group, to choose one; the chosen row shows its marker.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {
    /** The marker of the chosen row, shared by every list. */
    public static View selectedView;

    public OnThumbnailClickListener listener;
    /**
     * The list given to the constructor is kept as is, not copied, and its size is the row count.
     */
    private final List<DishSubOptions> subOptions;

    public ThumbnailAdapter(List<DishSubOptions> subOptions) {
        this.subOptions = subOptions;
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attach set to false, because RecyclerView adds the row to the parent
        // itself.
        return new ThumbnailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbnailHolder holder, int position) {
        holder.nameView.setText(Utility.getCurrentLanguageValue(subOptions.get(position).getName()));
        // A new listener is made on every bind because a recycled holder is rebound to another
        // position and must carry that row's id.
        holder.itemView.setOnClickListener(new ThumbnailClickListener(this, holder, subOptions.get(position).getId()));
    }

    @Override
    public int getItemCount() {
        return subOptions.size();
    }

    public interface OnThumbnailClickListener {
    }

    public static class ThumbnailHolder extends RecyclerView.ViewHolder {
        /** The marker shown while the row is chosen. */
        public final View thumbnail;
        public final TextView nameView;

        /**
         * Looks up both views once here, so binds don't search the row again.
         */
        public ThumbnailHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            nameView = itemView.findViewById(R.id.text_name);
        }
    }
}
