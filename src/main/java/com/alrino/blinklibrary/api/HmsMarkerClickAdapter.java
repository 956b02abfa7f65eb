/*
 * Wraps each tapped Huawei marker in a MapMarkerHolder, so the map-neutral listener sees the same
 * type on both maps.
 */
package com.alrino.blinklibrary.api;

/**
 * The Huawei map's marker-click listener: the twin of MarkerClickRelay for the Google map.
 */
public class HmsMarkerClickAdapter {
    public final MapController.MarkerSelectedListener clickHandler;

    public HmsMarkerClickAdapter(MapController controller, MapController.MarkerSelectedListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    /** Returns true when the tap was handled, so the map skips its default behaviour. */
    public boolean onMarkerClick(MarkerWrapper marker) {
        // A new holder is made for every tap; nothing is cached between clicks.
        MapMarkerHolder holder = new MapMarkerHolder();
        holder.markerDelegate = marker;
        return clickHandler.onMarkerSelected(holder);
    }
}
