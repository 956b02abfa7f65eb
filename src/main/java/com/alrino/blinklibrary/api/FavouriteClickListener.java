/*
 * Toggles a dish's favourite status from the dish list's favourite icon. A click needs a non-empty
 * session; it then creates a fresh ApiClient2 with an inline callback and sends an add or remove
 * request, showing the adapter's progress HUD. The choice depends on Global.FAVOURITE_DISHES_ARRAY
 * and the adapter's favouriteMode. A successful reply updates the global favourites through
 * Utility, swaps the icon and broadcasts a "notifyDataSetChanged" event on "EVENT_UPDATE". Every
 * reply dismisses the HUD.
 */
package com.alrino.blinklibrary.api;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.AddFavouriteDishResponse;
import com.alrino.blinklibrary.models.DeleteFavouriteDishResponse;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

public class FavouriteClickListener implements View.OnClickListener {
    public final DishAdapter dishAdapter;
    public final Dishes dish;
    public final DishAdapter.DishViewHolder holder;

    public FavouriteClickListener(DishAdapter dishAdapter, Dishes dish, DishAdapter.DishViewHolder holder) {
        this.dishAdapter = dishAdapter;
        this.dish = dish;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty treats both null and "" as logged out, so only a toast is shown and no
        // request is sent.
        if (TextUtils.isEmpty(Global.SESSION)) {
            Toast.makeText(dishAdapter.context, R.string.please_login_to_mark_favourite, Toast.LENGTH_SHORT).show();
            return;
        }

        // A new client is made per click, and its callback is set before the request call, so each
        // reply goes to the callback bound to this dish and holder.
        final ApiClient2 apiClient = new ApiClient2();
        apiClient.callback = new ApiClient2.ApiCallback() {
            @Override
            public void onApiResponse(int apiCode, Object object) {
                switch (apiCode) {
                    // Code 0 carries an error message String. A payload of another type falls back
                    // to the generic catch message.
                    case 0:
                        try {
                            Toast.makeText(dishAdapter.context, (String) object, Toast.LENGTH_SHORT).show();
                        } catch (Exception exception) {
                            Toast.makeText(dishAdapter.context, Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Code 75 is the add reply. On a non-200 status the server message is shown
                    // and the break leaves only the switch, so the HUD is still dismissed below.
                    case 75:
                        try {
                            AddFavouriteDishResponse response = (AddFavouriteDishResponse) object;
                            if (!response.getStatus().equalsIgnoreCase("200")) {
                                Toast.makeText(dishAdapter.context, Utility.getCurrentLanguageValue(response.getMsg()),
                                        Toast.LENGTH_SHORT).show();
                                break;
                            }

                            // The favourite is stored with the id the server returned, then the
                            // icon switches to the marked drawable and other EVENT_UPDATE
                            // receivers are told to refresh.
                            Utility.addFavouriteDish(dish, response.getData().getId());
                            holder.favouriteIcon.setImageResource(R.drawable.icon_favourite_mark);
                            Toast.makeText(dishAdapter.context, Utility.getCurrentLanguageValue(response.getMsg()),
                                    Toast.LENGTH_SHORT).show();
                            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(
                                    new Intent("EVENT_UPDATE").putExtra("EVENT", new BroadcastEvent(
                                            "notifyDataSetChanged")));
                        } catch (Exception exception) {
                            Toast.makeText(dishAdapter.context, Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Code 76 is the remove reply. Its non-200 handling matches the add reply,
                    // including the HUD dismissal.
                    case 76:
                        try {
                            DeleteFavouriteDishResponse response = (DeleteFavouriteDishResponse) object;
                            if (!response.getStatus().equalsIgnoreCase("200")) {
                                Toast.makeText(dishAdapter.context, Utility.getCurrentLanguageValue(response.getMsg()),
                                        Toast.LENGTH_SHORT).show();
                                break;
                            }

                            Toast.makeText(dishAdapter.context, Utility.getCurrentLanguageValue(response.getMsg()), Toast.LENGTH_SHORT).show();
                            Utility.removeFavouriteDish(dish.getId());
                            holder.favouriteIcon.setImageResource(R.drawable.icon_favorite);
                            // Only in favourite mode, and only when a listener is set, is it told
                            // that a favourite was removed. Elsewhere only the icon changes.
                            if (dishAdapter.favouriteMode) {
                                if (dishAdapter.listener != null) {
                                    dishAdapter.listener.onFavouriteRemoved();
                                }
                            }
                            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(
                                    new Intent("EVENT_UPDATE").putExtra("EVENT", new BroadcastEvent(
                                            "notifyDataSetChanged")));
                        } catch (Exception exception) {
                            Toast.makeText(dishAdapter.context, Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // Runs for every apiCode, including ones with no case.
                dishAdapter.progressHud.dismiss();
            }
        };
        // Favourite mode always takes the remove path, whatever the global array holds. The add
        // path sends the id as a String, while the remove path passes the id as it is. Remove logs
        // only to Analytics; add logs to Analytics and FbEvent.
        if (Global.FAVOURITE_DISHES_ARRAY.contains(dish.getId()) || dishAdapter.favouriteMode) {
            apiClient.removeFavouriteDish(dish.getId());
            Analytics.removeItemFavourite(dish);
        } else {
            Analytics.markItemFavourite(dish);
            FbEvent.markItemFavourite(dish);
            apiClient.addFavouriteDish(String.valueOf(dish.getId()));
        }
        // The HUD is shown after the request has been issued and is dismissed in the callback.
        dishAdapter.progressHud.show();
    }
}
