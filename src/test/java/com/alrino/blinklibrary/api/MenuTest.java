/*
 * End-to-end Robolectric tests of MenuFragment opened from MainActivity's first section. They
 * cover tab order in both layout directions, the retry panel while the backend is down, sorting,
 * search, the cart bar that follows cart broadcasts, and favourite hearts that depend on the
 * signed-in account. The helpers find the current screen in frameLayout and read names, prices and
 * heart icons from the views and from the menu's workingSection. The cart and favourites live in
 * Global statics, so they are emptied before each test.
 */
package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.AppTest;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.LoginActivity;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import backend.BackendServer;

/** The menu screen, its sort, search, cart bar and favourites, from the app's start. */
public class MenuTest extends AppTest {
    /**
     * Replaced by every openMenu call; the other helpers read it, so openMenu must run first.
     */
    MainActivity activity;

    @Before
    public void emptyCart() {
        // These Global collections outlive a test, so leftover cart items or favourites would
        // change the cart bar and heart assertions.
        Global.CART_ITEM.clear();
        Global.CART_ITEM_QUANTITY.clear();
        Global.FAVOURITE_DISHES_ARRAY.clear();
    }

    /**
     * Idles first so pending transactions have put the current screen in frameLayout.
     */
    Fragment screen() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Starts the app and opens the first section's menu once it is loaded. */
    MenuFragment openMenu() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return sectionMenu();
    }

    /** Opens the first section's menu from the main screen. */
    MenuFragment sectionMenu() {
        // The main screen is expected to build exactly two section views once its data has loaded.
        // The first one opens the menu, which is ready once it has at least one tab.
        ViewGroup sections = activity.findViewById(R.id.layout_sections);
        waitFor(() -> sections.getChildCount() == 2);
        sections.getChildAt(0).performClick();
        MenuFragment menu = (MenuFragment) screen();
        waitFor(() -> menu.tabLayout.getTabCount() > 0);
        return menu;
    }

    static List<String> tabs(MenuFragment menu) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.tabLayout.getTabCount(); i++) {
            // The tab names come from each tab's custom view, not the tab's own text.
            names.add(((TextView) menu.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        }
        return names;
    }

    static List<String> prices(MenuFragment menu) {
        List<String> prices = new ArrayList<>();
        // Only the first subsection's dishes are read, in the order workingSection holds them, so
        // a sort shows up here.
        for (Dishes dish : menu.workingSection.getAll_sub_section().get(0).getDish()) {
            prices.add(dish.getPrice());
        }
        return prices;
    }

    @Test
    public void menuTabsRetryAndRightToLeft() throws Exception {
        MenuFragment menu = openMenu();
        assertEquals("Mains", ((TextView) menu.getView().findViewById(R.id.main_title)).getText().toString());
        assertEquals(List.of("Grills", "Rice", "Sandwiches"), tabs(menu));
        // the backend goes away: the retry panel, then Refresh reloads once it is back
        int port = Integer.parseInt(ApiClient.baseUrl.replaceAll("\\D", ""));
        backend.stop();
        menu.getView().findViewById(R.id.btn_refresh).performClick();
        // A refresh while the backend is stopped must show the retry panel.
        waitFor(() -> menu.refreshLayout.getVisibility() == View.VISIBLE);
        // A new server with the same data file and the same console output replaces the stopped
        // one.
        backend = new BackendServer(new File("stubs/backend-data.json"), new PrintStream(console, true));
        backend.start(port);
        click(menu.getView(), R.id.btn_refresh);
        // After Refresh with the server back, the panel hides and all three tabs load again.
        waitFor(() -> menu.refreshLayout.getVisibility() == View.GONE && menu.tabLayout.getTabCount() == 3);

        // Arabic with right-to-left layout; the next openMenu builds the activity under these
        // qualifiers.
        RuntimeEnvironment.setQualifiers("ar-ldrtl");
        MenuFragment rtl = openMenu();
        assertEquals(List.of("Sandwiches", "Rice", "Grills"), tabs(rtl));
        // The tabs are reversed and the pager starts on the last index, which holds the first tab
        // in server order.
        assertEquals(2, rtl.pager.getCurrentItem());
        rtl.onRefresh();
        rtl.onRefresh();
        // Refreshing twice, and sorting below, must not reverse the tabs again.
        assertEquals(List.of("Sandwiches", "Rice", "Grills"), tabs(rtl));
        rtl.applySortOption(Constant.NAME_ASCENDING);
        assertEquals(List.of("Sandwiches", "Rice", "Grills"), tabs(rtl));
    }

    @Test
    public void sortReordersEveryTabAndClearRestores() {
        MenuFragment menu = openMenu();
        List<String> serverOrder = prices(menu);
        click(menu.getView(), R.id.btn_filter);
        View dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        RecyclerView options = dialog.findViewById(R.id.recyclerView);
        laidOut(options);
        // The sort dialog lists four options. Selecting without picking one keeps the server
        // order.
        assertEquals(4, options.getChildCount());
        click(dialog, R.id.btn_select);
        assertEquals(serverOrder, prices(menu));
        click(menu.getView(), R.id.btn_filter);
        dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        options = dialog.findViewById(R.id.recyclerView);
        laidOut(options);
        // The second option is the price high-to-low sort, and picking it orders the first tab's
        // prices descending.
        assertEquals(Constant.PRICE_HIGH, ((TextView) options.getChildAt(1)).getText().toString());
        options.getChildAt(1).performClick();
        click(dialog, R.id.btn_select);
        assertEquals(List.of("68.00", "55.00", "30.00"), prices(menu));
        // Sorting also reorders the other subsections, not only the first.
        assertEquals("Chicken Machboos", menu.workingSection.getAll_sub_section().get(1).getDish().get(1).getName());
        menu.applySortOption(Constant.NAME_DESCENDING);
        assertEquals("Shish Tawook", menu.workingSection.getAll_sub_section().get(0).getDish().get(0).getName());
        click(menu.getView(), R.id.btn_filter);
        // Clear in the sort dialog restores the server's order.
        click(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), R.id.btn_clear);
        assertEquals(serverOrder, prices(menu));
    }

    @Test
    public void searchFindsDishesByPartOfTheirName() {
        MenuFragment menu = openMenu();
        click(menu.getView(), R.id.btn_search);
        SearchFragment search = (SearchFragment) screen();
        // An empty query lists all seven dishes.
        assertEquals(7, search.adapter.getCount());
        // Each pair is a query and the expected match count. Matching ignores case and uses part
        // of a name; the query is also the assertion message.
        String[][] queries = {{"GRILL", "1"}, {"la", "4"}, {"pizza", "0"}, {"", "7"}};
        for (String[] query : queries) {
            type(search.getView(), R.id.text_search, query[0]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(query[0], Integer.parseInt(query[1]), search.adapter.getCount());
        }
        type(search.getView(), R.id.text_search, "machboos");
        shadowOf(Looper.getMainLooper()).idle();
        ((android.widget.ListView) search.getView().findViewById(R.id.list)).performItemClick(null, 0, 0);
        // Picking the only machboos result opens a screen whose DISH argument is the dish with id
        // d4.
        assertEquals("d4", ((Dishes) screen().getArguments().getSerializable("DISH")).getId());
    }

    void broadcastCart(String visibility, String quantity) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("Visibility", visibility);
        data.put("Quantity", quantity);
        // sendBroadcast delivers through the main looper, so the 300 ms idle is what makes the
        // receiver run before the assertions.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new BroadcastEvent(data)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void cartBarFollowsTheCartAndOpensTheCart() throws Exception {
        MenuFragment menu = openMenu();
        click(menu.getView(), R.id.layout_cart);
        // With an empty cart, the cart bar only shows a toast.
        assertEquals(activity.getString(R.string.select_an_item), ShadowToast.getTextOfLatestToast());
        Dishes dish = menu.workingSection.getAll_sub_section().get(0).getDish().get(1);
        // A cart entry is keyed by dish id and then by the variant name, here Simple, with its
        // quantity in a parallel map.
        Global.CART_ITEM.put(dish.getId(), new LinkedHashMap<>());
        Global.CART_ITEM.get(dish.getId()).put("Simple", dish);
        Global.CART_ITEM_QUANTITY.put(dish.getId(), new LinkedHashMap<>());
        Global.CART_ITEM_QUANTITY.get(dish.getId()).put("Simple", 3);
        broadcastCart("VISIBLE", "3");
        assertEquals(View.VISIBLE, menu.cartLayout.getVisibility());
        // The count text follows the broadcast quantity, with the singular form for 1, and the
        // amount is in QAR with two decimals.
        assertEquals("3 items", menu.cartCountText.getText().toString());
        assertEquals("QAR 72.00", menu.cartAmountText.getText().toString());
        broadcastCart("VISIBLE", "1");
        assertEquals("1 item", menu.cartCountText.getText().toString());
        broadcastCart("GONE", "0");
        assertEquals(View.GONE, menu.cartLayout.getVisibility());

        // signed out: the sign-in first, then the cart
        click(menu.getView(), R.id.layout_cart);
        // Without a session, the cart bar starts LoginActivity for a result, carrying the
        // CART_INTENT extra.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("CART_INTENT", login.getStringExtra("CART_INTENT"));
        signIn("amira@example.com", "amira123");
        // Returning RESULT_OK with the same extra opens the cart screen, DishMenuFragment, with
        // its callback set.
        shadowOf(activity).receiveResult(login, android.app.Activity.RESULT_OK, new Intent().putExtra("CART_INTENT", "CART_INTENT"));
        assertTrue(screen() instanceof DishMenuFragment);
        assertNotNull(((DishMenuFragment) screen()).callback);
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Once signed in, the cart bar opens the cart directly.
        click(menu.getView(), R.id.layout_cart);
        assertTrue(screen() instanceof DishMenuFragment);
    }

    /** The first dish's heart on the menu's first page, and the icon it shows. */
    static ImageView heart(MenuFragment menu) {
        // The menu's first child fragment is the first tab's page, and its view is a RecyclerView.
        Fragment page = menu.getChildFragmentManager().getFragments().get(0);
        return laidOut((RecyclerView) page.getView()).getChildAt(0).findViewById(R.id.image_favourite);
    }

    static int icon(MenuFragment menu) {
        // The drawable's source resource id tells the marked heart from the unmarked one.
        return shadowOf(heart(menu).getDrawable()).getCreatedFromResId();
    }

    /** Signs in on the sign-in screen that the main screen's Sign in button opens. */
    void signInOnScreen(String email, String password) {
        activity.findViewById(R.id.btn_sign_in).performClick();
        // The sign-in screen is built from the intent the main screen started. Its first login
        // button opens the fragment at index 1, which holds the email and password fields.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        click(login.findViewById(R.id.frameLayout), R.id.btn_login);
        View screen = login.getSupportFragmentManager().getFragments().get(1).getView();
        type(screen, R.id.text_email, email);
        type(screen, R.id.text_password, password);
        click(screen, R.id.btn_login);
        waitFor(login::isFinishing);
    }

    @Test
    public void favouriteHeartNeedsASessionAndIsKeptPerAccount() throws Exception {
        MenuFragment menu = openMenu();
        heart(menu).performClick();
        // Without a session, the heart only shows the sign-in toast.
        assertEquals(activity.getString(R.string.please_login_to_mark_favourite), ShadowToast.getTextOfLatestToast());
        signIn("amira@example.com", "amira123");
        heart(menu).performClick();
        // After sign-in, the tap adds d1 to Global favourites and marks the heart.
        waitFor(() -> Global.FAVOURITE_DISHES_ARRAY.contains("d1"));
        assertEquals(R.drawable.icon_favourite_mark, icon(menu));

        // a restart with the kept session: the account's own hearts
        Global.FAVOURITE_DISHES_ARRAY.clear();
        MenuFragment restarted = openMenu();
        waitFor(() -> icon(restarted) == R.drawable.icon_favourite_mark);
        // another account: none of the first one's hearts; its own favourites list
        signInOnScreen("lina@example.com", "lina2024");
        // The second account sees d1 unmarked, and marking it adds d1 for that account.
        waitFor(() -> icon(restarted) == R.drawable.icon_favorite);
        heart(restarted).performClick();
        waitFor(() -> Global.FAVOURITE_DISHES_ARRAY.contains("d1"));
        activity.getSupportFragmentManager().popBackStackImmediate();
        click(activity.findViewById(R.id.frameLayout), R.id.btn_favourites);
        DishListFragment favourites = (DishListFragment) screen();
        waitFor(() -> favourites.dishes.size() == 1);
        // Unmarking from the favourites list empties the list and drops d1 from Global favourites.
        laidOut((RecyclerView) favourites.getView()).getChildAt(0).findViewById(R.id.image_favourite).performClick();
        waitFor(favourites.dishes::isEmpty);
        assertFalse(Global.FAVOURITE_DISHES_ARRAY.contains("d1"));

        // the first account again: its heart is marked, and a tap removes it
        activity.getSupportFragmentManager().popBackStackImmediate();
        signInOnScreen("amira@example.com", "amira123");
        MenuFragment first = sectionMenu();
        // The first account's own mark on d1 is loaded again.
        waitFor(() -> icon(first) == R.drawable.icon_favourite_mark);
        heart(first).performClick();
        waitFor(() -> !Global.FAVOURITE_DISHES_ARRAY.contains("d1"));
        assertEquals(R.drawable.icon_favorite, icon(first));
    }
}
