/*
 * Captures the fragment when built, and on run passes it to
 * MapSearchFragment.onOutsideServiceArea.
 */
package com.alrino.blinklibrary.api;

/**
 * Shows on the map screen that the point lies outside every area.
 */
public class ShowOutsideAreaTask implements Runnable {
    public final MapSearchFragment fragment;

    public ShowOutsideAreaTask(MapSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MapSearchFragment.onOutsideServiceArea(fragment);
    }
}
