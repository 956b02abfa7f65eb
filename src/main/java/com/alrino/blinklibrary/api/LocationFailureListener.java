/*
 * Handles a failed location-settings check for AddressSaveFragment. If the failure can be
 * resolved, it starts the system dialog and the answer returns under REQUEST_LOCATION_SETTINGS.
 * Otherwise, or if the dialog cannot start, it shows a toast.
 */
package com.alrino.blinklibrary.api;

import android.content.IntentSender;
import android.widget.Toast;

import com.alrino.blinklibrary.R;
import com.google.android.gms.common.api.ResolvableApiException;

/**
 * The device's location settings do not allow finding it: asks the user to turn location on,
 * through the system's dialog where it can be shown, else with a message.
 */
public class LocationFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    /**
     * The request code that the settings dialog's result carries back to the activity.
     */
    public static final int REQUEST_LOCATION_SETTINGS = 100;

    public final AddressSaveFragment fragment;

    public LocationFailureListener(AddressSaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Exception e) {
        // A detached fragment has no activity to start the dialog from or to show a toast on, so
        // the failure is dropped.
        if (fragment.getActivity() == null) return;
        if (e instanceof ResolvableApiException) {
            try {
                ((ResolvableApiException) e).startResolutionForResult(fragment.getActivity(), REQUEST_LOCATION_SETTINGS);
                return;
            } catch (IntentSender.SendIntentException ignored) {
                // the dialog can't be shown: the message below asks instead
            }
        }
        Toast.makeText(fragment.getActivity(), R.string.please_turn_on_location, Toast.LENGTH_SHORT).show();
    }
}
