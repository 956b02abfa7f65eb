/*
 * Pager over dish image URLs: bindView loads each URL into the page's ImageView with Picasso and,
 * on tap, opens a full-screen image viewer built from the DishGalleryOpener set as listener,
 * passing it the tapped position.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.squareup.picasso.Picasso;
import com.alrino.blinklibrary.R;

import java.util.ArrayList;

public class DishPagerAdapter extends LoopingPagerAdapter<String> {

    /**
     * Must be a DishGalleryOpener when set; taps are ignored while it is null.
     */
    public OnDishClickListener listener;

    public DishPagerAdapter(Context context, ArrayList<String> itemList, boolean isInfinite) {
        super(context, itemList, isInfinite);
    }

    @Override
    public void bindView(View convertView, int listPosition, int viewType) {

        ImageView imageView = convertView.findViewById(R.id.imageView);

        // Load failures show the placeholder through error(); exceptions thrown while starting the
        // request are swallowed, leaving the view unchanged.
        try {
            Picasso.get().load(itemList.get(listPosition))
                    .placeholder(R.drawable.placeholder_dish)
                    .error(R.drawable.placeholder_dish)
                    .into(imageView);
        } catch (Exception e) {
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    DishGalleryOpener opener = (DishGalleryOpener) listener;
                    // Viewer pages show the system alert icon on failure and the
                    // placeholder_image_logo drawable, scaled CENTER_INSIDE, while loading.
                    GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(opener.fragment.getResources())
                            .setFailureImage(android.R.drawable.ic_dialog_alert)
                            .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                            .setPlaceholderImage(R.drawable.placeholder_image_logo);
                    // The builder is given the opener's activity and URL list, then the tapped
                    // position, the hierarchy above and a DishGalleryChangeListener.
                    com.stfalcon.frescoimageviewer.c.a viewerBuilder = new com.stfalcon.frescoimageviewer.c.a<>(opener.fragment.getActivity(),
                            opener.imageUrls);
                    viewerBuilder.c = listPosition;
                    viewerBuilder.f = builder;
                    viewerBuilder.d = new DishGalleryChangeListener(opener);
                    com.stfalcon.frescoimageviewer.c viewer = new com.stfalcon.frescoimageviewer.c(viewerBuilder);
                    // The viewer is shown only when this check finds a non-empty collection;
                    // otherwise only a warning is logged.
                    if (!viewerBuilder.b.a.isEmpty()) {
                        viewer.b.show();
                    } else {
                        Log.w(com.stfalcon.frescoimageviewer.c.d, "Images list cannot be empty! Viewer ignored.");
                    }
                }
            }
        });
    }

    @Override
    public View inflateView(int viewType, ViewGroup container, int listPosition) {
        return LayoutInflater.from(context).inflate(R.layout.adapter_dish_pager, container, false);
    }

    @Override
    public int getItemViewType(int listPosition) {
        // Each position is reported as its own view type.
        return listPosition;
    }

    public interface OnDishClickListener {
    }
}
