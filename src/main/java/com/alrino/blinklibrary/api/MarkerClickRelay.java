package com.alrino.blinklibrary.api;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Listener that can be used to listen for the marker click events.
 */
public class MarkerClickRelay implements GoogleMap.OnMarkerClickListener {

    public final MapController.MarkerSelectedListener clickHandler;

    public MarkerClickRelay(MapController controller, MapController.MarkerSelectedListener markerListener) {
        this.clickHandler = markerListener;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Wraps the clicked marker in a holder.
        MapMarkerHolder holder = new MapMarkerHolder();
        holder.marker = marker;
        // Returning true tells the map the click was handled.
        return clickHandler.onMarkerSelected(holder);
    }
}
