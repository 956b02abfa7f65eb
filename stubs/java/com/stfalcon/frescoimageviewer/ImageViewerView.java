/*
 * Stand-in for the image viewer library's view (see c): a pager of the images, each loaded by URL
 * over the drawee hierarchy's placeholder and failure images, which tells its listener the image
 * shown after each page change.
 */
package com.stfalcon.frescoimageviewer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageViewerView extends ViewPager {

    public ImageViewerView(Context context, List<?> images, int startPosition, GenericDraweeHierarchyBuilder hierarchy, c.OnImageChangeListener listener) {
        super(context);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(context);
                // Each image is loaded here by Picasso into a plain ImageView, whereas the library
                // shows zoomable Fresco drawees; only the hierarchy's placeholder and failure
                // images are used.
                Picasso.get().load(String.valueOf(images.get(position)))
                        .placeholder(hierarchy.getPlaceholderImage())
                        .error(hierarchy.getFailureImage())
                        .into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        setCurrentItem(startPosition);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onImageChange(position);
            }
        });
    }
}
