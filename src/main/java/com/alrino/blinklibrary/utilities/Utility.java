/*
 * Stateless helpers, plus the code that fills and trims the shared state in Global. Sign-in goes
 * through initSignInParam, which stores the session and then calls loadAccountLists. That method
 * refills favourites and addresses from the backend through one ApiClient2 callback, which tells
 * the two answers apart by request code. The cart helpers read and trim Global's two cart maps
 * together, and getAuthentication builds each request's header value from Global.SESSION, so the
 * session must be set before signed-in requests are made.
 */
package com.alrino.blinklibrary.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.api.ApiClient2;
import com.alrino.blinklibrary.api.BroadcastEvent;
import com.alrino.blinklibrary.models.address.AddressListResponse;
import com.alrino.blinklibrary.models.login.LoginResponse;
import com.alrino.blinklibrary.models.order.DishListResponse;
import com.alrino.blinklibrary.models.order.Dishes;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers shared by the screens.
 */
public final class Utility {
    public static final String PREFERENCES = "blink";

    /**
     * The keyboard is hidden only when some view holds focus; with no focused view there is no
     * window token to pass, so nothing happens.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * A server text in the app's language: the text may be a JSON object of texts by language
     * code ({"en": "...", "ar": "..."}); English is the fallback, and plain text is returned as
     * it is.
     */
    public static String getCurrentLanguageValue(String value) {
        // A text that doesn't start with a brace after trimming is never parsed, and null comes
        // back as null.
        if (value == null || !value.trim().startsWith("{")) {
            return value;
        }
        try {
            JSONObject texts = new JSONObject(value);
            // Looks up the device language, for example "ar". If that key is missing it falls back
            // to "en", and if that is missing too, to the whole JSON text.
            return texts.optString(Locale.getDefault().getLanguage(), texts.optString("en", value));
        } catch (Exception e) {
            // A text that starts with a brace but isn't valid JSON is returned as it is.
            return value;
        }
    }

    /**
     * Encodes a password for the backend: lowercase hex SHA-256 of its UTF-8 bytes.
     */
    public static String getEncodedValue(String value) {
        return sha256(value);
    }

    public static String sha256(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, with 0x0a written as "0a", so the
                // result is always 64 characters long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256, so this only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Presses a view in while it is touched.
     */
    public static void animateTouchEvent(View view, MotionEvent event) {
        // Shrinks the view to 95% over 100 ms on press and brings it back to full size on release
        // or cancel; other actions, such as moves, change nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
        }
    }

    /**
     * Keeps the signed-in account's session, in memory and across starts.
     */
    public static void initSignInParam(Activity activity, LoginResponse.Data data) {
        // The session is set first because loadAccountLists below reads Global.SESSION and returns
        // early when it is empty.
        Global.SESSION = data.getToken();
        // apply writes the preferences in the background; the in-memory session is what later
        // calls in this run use.
        activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("session", data.getToken())
                .putString("uId", data.getuId())
                .apply();
        loadAccountLists();
    }

    /**
     * Replaces the favourites (code 77) and saved addresses (code 83) with the signed-in
     * account's own, from the backend; signed out, both are empty.
     */
    public static void loadAccountLists() {
        // Both lists are cleared first, so after a sign-out or a failed request they are empty
        // rather than holding the previous account's entries.
        Global.FAVOURITE_DISHES_ARRAY.clear();
        Global.ADDRESS_LIST.clear();
        if (TextUtils.isEmpty(Global.SESSION)) {
            return;
        }
        ApiClient2 client = new ApiClient2();
        // One callback serves both requests. The code given to each Result tells which answer
        // arrived, and the result is cast to the matching response type; an answer whose status is
        // not "200" changes nothing.
        client.callback = (code, result) -> {
            if (code == 77 && "200".equals(((DishListResponse) result).getStatus())) {
                // Cleared again so that favourites added between the request and its answer don't
                // stay; the list ends up exactly as the backend's favourites.
                Global.FAVOURITE_DISHES_ARRAY.clear();
                for (Dishes dish : ((DishListResponse) result).getData()) {
                    Global.FAVOURITE_DISHES_ARRAY.add(dish.getId());
                }
                // Tells listening screens to redraw, so favourite marks drawn before the answer
                // are updated; this needs Global.CONTEXT to be set.
                LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(
                        new Intent("EVENT_UPDATE").putExtra("EVENT", new BroadcastEvent("notifyDataSetChanged")));
            } else if (code == 83 && "200".equals(((AddressListResponse) result).getStatus())) {
                Global.ADDRESS_LIST.clear();
                Global.ADDRESS_LIST.addAll(((AddressListResponse) result).getData());
            }
        };
        // Both requests are queued at once and may answer in either order, because each answer
        // fills only its own list.
        client.service.favourites().enqueue(client.new Result<>(77, false));
        client.service.addresses().enqueue(client.new Result<>(83, false));
    }

    /**
     * The Authorization value of a request: the session, then the hex SHA-256 of its method and
     * path, which the backend checks.
     */
    public static String getAuthentication(okhttp3.Request request) {
        // Session and hash are joined with a colon: session "abc" and a GET to /api/menu give
        // "abc:" followed by the SHA-256 hex of "GET /api/menu". With no session, the value starts
        // with the colon.
        return Global.SESSION + ":" + sha256(request.method() + " " + request.url().encodedPath());
    }

    public static boolean isLayoutRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** A price with two decimals. */
    public static String formatNumber(float value) {
        // Locale.US keeps a dot as the decimal mark whatever the device language; 3.456 becomes
        // "3.46" and 5 becomes "5.00".
        return String.format(Locale.US, "%.2f", value);
    }

    public static String formatNumber(String value) {
        // Throws NumberFormatException for text that isn't a number and NullPointerException for
        // null.
        return formatNumber(Float.parseFloat(value));
    }

    /** The number of items in the cart, over all dishes and variants. */
    public static int totalItems(Map<String, LinkedHashMap<String, Integer>> cartQuantities) {
        // A dish with 2 of one variant and 1 of another, plus a second dish with 3, gives 6; an
        // empty cart gives 0.
        int total = 0;
        for (Map<String, Integer> variants : cartQuantities.values()) {
            for (int quantity : variants.values()) {
                total += quantity;
            }
        }
        return total;
    }

    /** A copy of the dish, so what the cart changes on it stays out of the menu. */
    public static Dishes parseDish(Dishes dish) {
        Gson gson = new Gson();
        // Round-tripping through JSON gives a deep copy, so nested objects are new as well; only
        // fields that Gson writes are carried over.
        return gson.fromJson(gson.toJson(dish), Dishes.class);
    }

    /**
     * Drops the cart's variants with no quantity left and the dishes with no variant left.
     */
    public static void updateCartItems() {
        // Explicit iterators are used because iterator.remove is the way to delete entries while
        // looping; removing from the map inside a for-each would throw
        // ConcurrentModificationException.
        for (Iterator<Map.Entry<String, LinkedHashMap<String, Integer>>> dishes = Global.CART_ITEM_QUANTITY.entrySet().iterator(); dishes.hasNext(); ) {
            Map.Entry<String, LinkedHashMap<String, Integer>> dish = dishes.next();
            for (Iterator<Map.Entry<String, Integer>> variants = dish.getValue().entrySet().iterator(); variants.hasNext(); ) {
                Map.Entry<String, Integer> variant = variants.next();
                // A quantity of zero or less drops the variant from both maps, which keeps them in
                // step.
                if (variant.getValue() <= 0) {
                    variants.remove();
                    // Relies on CART_ITEM holding the same dish id; its variant map loses the same
                    // key.
                    Global.CART_ITEM.get(dish.getKey()).remove(variant.getKey());
                }
            }
            // Checked after the inner loop, so a dish whose last variant was just removed is
            // dropped from both maps too.
            if (dish.getValue().isEmpty()) {
                dishes.remove();
                Global.CART_ITEM.remove(dish.getKey());
            }
        }
    }

    /** The dishes that can be ordered at the branch: those whose status is not "0". */
    public static List<Dishes> setBranchDishStatus(List<Dishes> dishes) {
        List<Dishes> available = new ArrayList<>();
        for (Dishes dish : dishes) {
            // Writing "0".equals keeps dishes whose status is null or any value other than "0".
            if (!"0".equals(dish.getStatus())) {
                available.add(dish);
            }
        }
        return available;
    }

    public static void addFavouriteDish(Dishes dish, String favouriteId) {
        // The contains check stores each id once, so adding the same favourite twice leaves one
        // entry.
        if (!Global.FAVOURITE_DISHES_ARRAY.contains(dish.getId())) {
            Global.FAVOURITE_DISHES_ARRAY.add(dish.getId());
        }
    }

    public static void removeFavouriteDish(String dishId) {
        // remove(Object) drops the first equal id and does nothing when the id is absent.
        Global.FAVOURITE_DISHES_ARRAY.remove(dishId);
    }

    /** Pixels for a size in dp on the context's screen. */
    public static int getValueOfPixel(Context context, int dp) {
        // 16 dp at density 2.0 gives 32 px; Math.round turns 1.5 px into 2.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A server text in the default language, English (see getCurrentLanguageValue). */
    public static CharSequence getDefaultLanguageValue(String value) {
        if (value == null || !value.trim().startsWith("{")) {
            return value;
        }
        try {
            // Unlike getCurrentLanguageValue, this ignores the device language: it gives the "en"
            // value, or else the whole text.
            return new JSONObject(value).optString("en", value);
        } catch (Exception e) {
            return value;
        }
    }
}
