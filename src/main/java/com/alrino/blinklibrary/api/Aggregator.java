/*
 * Groups dish-row list callbacks, so far only the favourite-removed notice.
 */
package com.alrino.blinklibrary.api;

/**
 * A list of dish rows, which tells its listener about changes made from a row.
 */
public interface Aggregator {

    interface Listener {
        /** A favourites list's dish is no longer a favourite. */
        default void onFavouriteRemoved() {
        }
    }
}
