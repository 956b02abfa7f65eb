/*
 * Exercises the dish detail screen that ViewHost hosts. Before each test it empties the cart,
 * loads the restaurant and one brand's dishes over HTTP from ApiClient.baseUrl, starts
 * MainActivity, and logs every local EVENT_UPDATE broadcast into events. open swaps a dish into
 * the frame layout, and state() joins the quantity map, the shown count, the cart type and the
 * broadcasts since the last call, then clears that log. Tests cover dishes with and without
 * options, the rule that takeaway and delivery dishes cannot share a cart, and the image pager
 * with its full-screen gallery.
 */
package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.AppTest;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.models.category.Restaurant;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Global;
import com.asksira.loopingviewpager.LoopingViewPager;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.stfalcon.frescoimageviewer.ImageViewerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;

/** The dish screen: the cart through its selector and dialogs; its image pager and gallery. */
public class DishScreenTest extends AppTest {
    /**
     * Dishes by id, so tests can open any loaded dish and add copies under new keys.
     */
    final HashMap<String, Dishes> dishes = new HashMap<>();
    /**
     * Broadcasts since the last state() or open call, each prefixed by a space.
     */
    String events = "";
    MainActivity activity;
    View view;

    <T> T get(String path, Class<T> type) throws Exception {
        // Reads the URL with a blocking stream on the test thread, parses the JSON, and maps only
        // its "data" member to the requested type.
        return new Gson().fromJson(JsonParser.parseReader(new InputStreamReader(new URL(ApiClient.baseUrl + path).openStream()))
                .getAsJsonObject().get("data"), type);
    }

    @Before
    public void startApp() throws Exception {
        Global.CART_ITEM.clear();
        Global.CART_ITEM_QUANTITY.clear();
        Global.ITEM_TYPE = "";
        // Global.RESTAURANT is set before the activity is built.
        Global.RESTAURANT = get("restaurant", Restaurant.class);
        for (Dishes dish : get("brand?brand_name=Blink%20Grill", Dishes[].class)) {
            dishes.put(dish.getId(), dish);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "n" for notifyDataSetChanged, else the cart bar's visibility and quantity
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BroadcastEvent event = (BroadcastEvent) intent.getSerializableExtra("EVENT");
                // For example, a plus that brings the count to 2 logs " VISIBLE2", and a list
                // refresh logs " n".
                events += " " + (event.data.isEmpty() ? event.type.charAt(0) : event.data.get("Visibility") + event.data.get("Quantity"));
            }
        }, new IntentFilter("EVENT_UPDATE"));
    }

    void open(String id) {
        // Adding to the back stack lets repeated open calls stack screens. The event log is reset
        // afterwards so broadcasts sent while opening are not counted.
        activity.getSupportFragmentManager().beginTransaction().addToBackStack("dish")
                .replace(R.id.frameLayout, ViewHost.newInstance(dishes.get(id), false)).commit();
        waitFor(() -> true);
        events = "";
        view = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView();
    }

    String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The cart, the count shown, the cart's type and the broadcasts since the last call. */
    String state() {
        // For example "{d2={Simple=2}} 2delivery VISIBLE1 n VISIBLE2 n": the quantity map, the
        // field showing 2, the cart type, then the logged broadcasts.
        String state = Global.CART_ITEM_QUANTITY + " " + text(R.id.edit_count) + Global.ITEM_TYPE + events;
        events = "";
        return state;
    }

    void typeCount(String count) {
        // Action code 6 is EditorInfo.IME_ACTION_DONE, which commits the typed count.
        type(view, R.id.edit_count, count);
        ((TextView) view.findViewById(R.id.edit_count)).onEditorAction(6);
        waitFor(() -> true);
    }

    /** Chooses a row of the options dialog (none for -1), and confirms; returns its marker. */
    static View choose(int row, boolean confirm) {
        // Taps the row that holds the option's thumbnail marker. Button -1 is
        // DialogInterface.BUTTON_POSITIVE, which confirms the dialog.
        RecyclerView list = (RecyclerView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        View marker = row < 0 ? null : ((ThumbnailAdapter.ThumbnailHolder) list.findViewHolderForAdapterPosition(row)).thumbnail;
        if (marker != null) {
            ((View) marker.getParent()).performClick();
        }
        if (confirm) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
            waitFor(() -> true);
        }
        return marker;
    }

    @Test
    public void dishWithoutOptionsIsAddedRemovedAndTyped() {
        open("d2");
        assertEquals("QAR 24.00", text(R.id.text_price));
        click(view, R.id.btn_minus);
        // Minus at zero changes nothing and broadcasts nothing. The first plus sets the cart type
        // to delivery.
        assertEquals("{} 0", state());
        click(view, R.id.btn_plus);
        click(view, R.id.btn_plus);
        assertEquals("{d2={Simple=2}} 2delivery VISIBLE1 n VISIBLE2 n", state());
        typeCount("5");
        // A typed count replaces the quantity directly, so 5 arrives in one step with one list
        // refresh and one bar update.
        assertEquals("{d2={Simple=5}} 5delivery n VISIBLE5", state());
        click(view, R.id.btn_minus);
        assertEquals("{d2={Simple=4}} 4delivery VISIBLE4", state());
        typeCount("0");
        // Typing 0 removes the dish from both cart maps, and the bar broadcast reports GONE0.
        assertEquals("{} 0delivery n GONE0{}", state() + Global.CART_ITEM);
    }

    @Test
    public void dishWithOptionsGoesThroughTheDialogAndRemovalAsksWhich() {
        open("d1");
        assertEquals("QAR 55.00", text(R.id.text_price));
        click(view, R.id.btn_plus);
        View regular = choose(0, false);
        View large = choose(1, true);
        // Only the last tapped option stays marked, so the first row's marker is INVISIBLE.
        assertEquals(View.INVISIBLE + " " + View.VISIBLE, regular.getVisibility() + " " + large.getVisibility());
        choose(-1, true);
        // Confirming Side with nothing chosen adds nothing, and the latest dialog is still titled
        // Side.
        assertEquals("Side {}", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle() + " " + Global.CART_ITEM_QUANTITY);
        choose(0, true);
        click(view, R.id.btn_plus);
        choose(0, true);
        choose(1, true);
        // A variant key joins the chosen option ids with commas in choice order: Large with Fries
        // gives o2,o3, and Regular with Salad gives o1,o4.
        assertEquals("{d1={o2,o3=1, o1,o4=1}} 2delivery n VISIBLE1 n VISIBLE2", state());

        click(view, R.id.btn_minus);
        ShadowAlertDialog which = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // With two variants in the cart, minus asks which one to lower, listing them in insertion
        // order with their quantities.
        assertEquals("Large, Fries × 1|Regular, Salad × 1", which.getItems()[0] + "|" + which.getItems()[1]);
        which.clickOnItem(0);
        waitFor(() -> true);
        assertEquals("{d1={o1,o4=1}} 1delivery VISIBLE1", state());
        click(view, R.id.btn_minus);
        // With a single variant left, minus removes it without asking.
        assertEquals("{} 0delivery GONE0", state());
    }

    @Test
    public void takeAwayAndDeliveryDishesDoNotMix() {
        open("d2");
        click(view, R.id.btn_plus);
        open("d7");
        click(view, R.id.btn_plus);
        // Adding the takeaway dish d7 to a cart that holds a delivery dish shows an alert and
        // leaves both the cart and d7's count unchanged.
        assertEquals("Alert {d2={Simple=1}} 0delivery", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle() + " " + state());
        open("d2");
        click(view, R.id.btn_minus);
        open("d7");
        click(view, R.id.btn_plus);
        // reset clears the remembered dialog, so the alert checked below must be a new one.
        ShadowAlertDialog.reset();
        open("d2");
        click(view, R.id.btn_plus);
        assertEquals("Alert {d7={Simple=1}} 0takeaway", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle() + " " + state());
    }

    /** Taps the page the pager shows; returns the gallery it opens. */
    static ImageViewerView tapShown(LoopingViewPager pager) {
        // The page on screen is the child whose left edge equals the pager's scroll position.
        // Tapping it opens a dialog whose content holds the gallery.
        waitFor(() -> true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        waitFor(() -> true);
        return (ImageViewerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void imagePagerCountsAndOpensTheGallery() {
        open("d1");
        LoopingViewPager pager = view.findViewById(R.id.viewPager);
        // The counter shows the position over the image count. Moving the gallery back to 0 also
        // moves the pager, so the two views stay in step.
        assertEquals("1/2", text(R.id.text_counter));
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        assertEquals("2/2", text(R.id.text_counter));
        ImageViewerView gallery = tapShown(pager);
        assertEquals(1, gallery.getCurrentItem());
        gallery.setCurrentItem(0, false);
        assertEquals("1/2", text(R.id.text_counter));
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        // Two more steps from the second of two images wrap round to the first, showing 1/2 again.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        assertEquals("1/2", text(R.id.text_counter));
        assertEquals(0, tapShown(pager).getCurrentItem());
        open("d2");
        assertEquals("1/1", text(R.id.text_counter));
        // a dish without images sets no counter
        Dishes plain = new Gson().fromJson(new Gson().toJson(dishes.get("d2")), Dishes.class);
        // The JSON round trip yields a separate copy, so clearing its images leaves the d2 entry
        // in dishes unchanged.
        plain.getImages().clear();
        dishes.put("plain", plain);
        open("plain");
        assertEquals("", text(R.id.text_counter));
    }
}
