/*
 * A holder of the dish screen and its image URLs. DishGalleryChangeListener reads fragment from
 * this holder to reach the pager.
 */
package com.alrino.blinklibrary.api;

import java.util.List;

/**
 * DishPagerAdapter's listener: the dish screen and the images its gallery shows.
 */
public class DishGalleryOpener implements DishPagerAdapter.OnDishClickListener {
    public final ViewHost fragment;
    public final List<String> imageUrls;

    public DishGalleryOpener(ViewHost fragment, List<String> imageUrls) {
        this.fragment = fragment;
        this.imageUrls = imageUrls;
    }
}
