package com.alrino.blinklibrary.api;

/**
 * Keeps the choice made in a ThumbnailAdapter's list.
 */
public class ThumbnailSelectionListener implements ThumbnailAdapter.OnThumbnailClickListener {
    /** The chosen row's sub-option id, or null before a choice. */
    public String selectedSubOptionId;
}
