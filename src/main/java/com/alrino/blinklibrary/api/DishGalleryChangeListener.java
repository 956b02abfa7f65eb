/*
 * Follows the image viewer's page changes and moves the dish screen's pager by reaching it through
 * the opener's fragment.
 */
package com.alrino.blinklibrary.api;

import com.stfalcon.frescoimageviewer.c;

/**
 * Keeps the dish screen's pager on the image the gallery shows.
 */
public class DishGalleryChangeListener implements c.OnImageChangeListener {
    public final DishGalleryOpener opener;

    public DishGalleryChangeListener(DishGalleryOpener opener) {
        this.opener = opener;
    }

    /**
     * For example, gallery position 2 moves the pager to page 3. Passing false makes the move
     * happen without animation.
     */
    @Override
    public void onImageChange(int position) {
        // The looping pager shows image i on page i + 1, after a copy of the last image.
        opener.fragment.pager.setCurrentItem(position + 1, false);
    }
}
