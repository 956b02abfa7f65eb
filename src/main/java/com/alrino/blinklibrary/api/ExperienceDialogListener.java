/*
 * Dialog click handler for a DishMenuFragment that ignores which button was pressed: it shows an
 * in-app prompt asking how the experience was when the fragment still has a context, and then
 * sends two local EVENT_UPDATE broadcasts.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Global;

import java.util.LinkedHashMap;

public class ExperienceDialogListener implements DialogInterface.OnClickListener {

    public final DishMenuFragment fragment;

    public ExperienceDialogListener(DishMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        InAppNotificationDialog inAppNotificationDialog;

        // A detached fragment has no context, so the prompt is skipped while the broadcasts below
        // still go out.
        if (fragment.getContext() != null) {

            Context context = fragment.getContext();
            InAppNotificationDialog.Options options;

            options = new InAppNotificationDialog.Options(context);

            /* set title */
            options.title = fragment.getString(R.string.how_was_your_experience_with_us);

            /* set positive button */
            options.positiveButtonText = fragment.getString(R.string.not_now);

            /* set negative button */
            options.negativeButtonText = fragment.getString(R.string.never);

            /* set color of positive button */
            options.positiveButtonColor = R.color.gray_500;

            /* set color of negative button */
            options.negativeButtonColor = R.color.gray_500;

            /* set radius */
            options.radius = 4.0F;

            inAppNotificationDialog = new InAppNotificationDialog(context, options);
            inAppNotificationDialog.show();
        }
        // LinkedHashMap keeps Visibility ahead of Quantity; Global.CONTEXT is used rather than the
        // fragment, so sending does not depend on the fragment being attached.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Visibility", "GONE_SUDDEN");
        params.put("Quantity", "0");
        // This update is sent before the PopBackToMain event that follows, and
        // LocalBroadcastManager delivers both only within this app's process.
        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new BroadcastEvent(params)));
        /* pop back to main */

        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new BroadcastEvent("PopBackToMain")));

    }
}
