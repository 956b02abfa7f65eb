/*
 * Builds the add-address request from the fragment's four text fields and the map camera's target,
 * then sends it through a new ApiClient2 whose callback is the fragment. The fragment's
 * onApiResponse therefore receives the reply. The progress HUD is shown just before the request is
 * queued.
 */
package com.alrino.blinklibrary.api;

import android.content.DialogInterface;

import com.alrino.blinklibrary.utilities.Global;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

/**
 * Once the pin's location is confirmed, saves the address entered on the address screen at the
 * map's centre in the chosen area; the answer comes back to the screen as code 82.
 */
public class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final AddressSaveFragment fragment;

    public DialogConfirmListener(AddressSaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiClient2 presenter = new ApiClient2();
        // The callback is set before addAddress, so the reply is delivered to the fragment.
        presenter.callback = fragment;
        // The pin is the camera target, which is the centre of the map at the moment of the click.
        LatLng pin = fragment.mapController.getCameraTarget();
        Map<String, String> fields = new HashMap<>();
        fields.put("unit", fragment.unitField.getText().toString());
        fields.put("zone", fragment.zoneField.getText().toString());
        fields.put("street", fragment.streetField.getText().toString());
        fields.put("building", fragment.buildingField.getText().toString());
        fields.put("latitude", String.valueOf(pin.latitude));
        fields.put("longitude", String.valueOf(pin.longitude));
        // A chosen location uses the first geofence in its list, so get(0) needs that list to hold
        // at least one entry. With no chosen location, the global geofence is used.
        fields.put("geofence_id", (Global.SELECTED_LOCATION != null ? Global.SELECTED_LOCATION.getGeofences().get(0) : Global.GLOBAL_GEOFENCE).getId());
        fragment.progressHud.show();
        presenter.addAddress(fields);
    }
}
