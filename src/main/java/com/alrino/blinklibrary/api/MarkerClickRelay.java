package com.alrino.blinklibrary.api;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Listener that can be used to listen for the marker click events.
 */
public class MarkerClickRelay implements GoogleMap.OnMarkerClickListener {

    /**
     * This handler is cast to MapSearchFragment on every click.
     */
    public final MapController.MarkerSelectedListener clickHandler;

    public MarkerClickRelay(MapController controller, MapController.MarkerSelectedListener markerListener) {
        this.clickHandler = markerListener;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Wraps the clicked marker in a holder.
        MapMarkerHolder holder = new MapMarkerHolder();
        holder.marker = marker;
        // Throws ClassCastException if the handler is not a MapSearchFragment. Returning true
        // tells the map the click was handled.
        return ((MapSearchFragment)clickHandler).onMarkerSelected(holder);
    }
}
