/*
 * Holds the app's running state in static, unsynchronized fields that any screen reads and writes
 * directly. The two cart maps are kept in step: they hold the same dish ids and variant keys, and
 * Utility.updateCartItems removes entries from both together. SESSION is empty when signed out,
 * and Utility.loadAccountLists checks for that before it loads favourites and addresses into the
 * lists here.
 */
package com.alrino.blinklibrary.utilities;

import android.content.Context;

import com.alrino.blinklibrary.models.category.Restaurant;
import com.alrino.blinklibrary.models.order.Dishes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;
import com.alrino.blinklibrary.models.address.AddressData;

/**
 * The app's shared state while it runs.
 */
public final class Global {
    /** The application context, set when an activity starts. */
    public static Context CONTEXT;
    /** The signed-in account's session, or "" when signed out. */
    public static String SESSION = "";

    /** The restaurant whose menu is shown. */
    public static Restaurant RESTAURANT;

    /**
     * The cart: dish id, then the variant key ("Simple" for a dish without options, else the
     * chosen sub-option ids), to the dish as chosen and to its quantity.
     */
    public static LinkedHashMap<String, LinkedHashMap<String, Dishes>> CART_ITEM = new LinkedHashMap<>();
    /**
     * Has the same keys as CART_ITEM, since Utility.updateCartItems looks up CART_ITEM by each
     * dish id found here; LinkedHashMap keeps the order in which items were added.
     */
    public static LinkedHashMap<String, LinkedHashMap<String, Integer>> CART_ITEM_QUANTITY = new LinkedHashMap<>();
    /** The special delivery type of the dishes in the cart. */
    public static String ITEM_TYPE = "";
    /** Ids of the signed-in account's favourite dishes. */
    public static ArrayList<String> FAVOURITE_DISHES_ARRAY = new ArrayList<>();

    /** The profile of the last Facebook sign-in. */
    public static String SOCIAL_ID = "";
    public static String PROFILE_PIC_URL = "";
    public static String EMAIL = "";
    public static String USERNAME = "";

    /** The chosen delivery city, holding only the chosen area, or null (the location picker). */
    public static RestaurantGeofenceResponse.City SELECTED_LOCATION;
    /** The chosen area outside the cities, or null. */
    public static RestaurantGeofenceResponse.Geofence GLOBAL_GEOFENCE;
    /** The chosen point, where the address screen's map starts. */
    public static double LATITUDE;
    public static double LONGITUDE;
    /** The signed-in account's saved addresses, the last saved last. */
    public static ArrayList<AddressData> ADDRESS_LIST = new ArrayList<>();
}
