/*
 * Exercises the cart screen through the whole app. Each test signs in, starts MainActivity, opens
 * the first section's menu, writes dishes straight into the static cart maps in Global, and taps
 * the cart bar to reach DishMenuFragment. The tests cover row prices, totals and quantity edits;
 * the contact-number and order-note dialogs; the exclusive choice among payment cards; and placing
 * an order, listing it, and signing out when the server refuses the session. The Global maps
 * outlive each test, so emptyCart resets them first. waitFor and the main-looper idles let network
 * replies and fragment transactions finish before each assertion.
 */
package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.AppTest;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.models.payment.CardResponse;
import com.alrino.blinklibrary.utilities.Global;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** The cart, checkout, cards and orders, from the app's start against the backend stand-in. */
public class CartTest extends AppTest {
    /**
     * Template for one dish whose single option takes its id and name from the two %s slots. Two
     * variants of the same dish then share id d8 and differ only in the chosen topping.
     */
    static final String D8 = "{'id':'d8','name':'Kunafa','desc':'Warm kunafa','price':'22.00','discount_price':'0','taxPrice':'0',"
            + "'special_delivery_type':'','dish_options':[{'name':'Topping','dish_sub_options':[{'id':'%s','name':'%s'}]}]}";
    MainActivity activity;
    MenuFragment menu;

    @Before
    public void emptyCart() {
        // Both cart maps are keyed by dish id and then by variant key, one holding the dish and
        // the other its quantity. Clearing both here keeps them in step across tests.
        Global.CART_ITEM.clear();
        Global.CART_ITEM_QUANTITY.clear();
        Global.ITEM_TYPE = "";
    }

    static void put(String dishId, String variant, Dishes dish, int quantity) {
        // computeIfAbsent creates a dish's inner LinkedHashMap on first use. Variants therefore
        // keep insertion order, which fixes the order of the cart rows: d5, then o7, then o8.
        Global.CART_ITEM.computeIfAbsent(dishId, k -> new LinkedHashMap<>()).put(variant, dish);
        Global.CART_ITEM_QUANTITY.computeIfAbsent(dishId, k -> new LinkedHashMap<>()).put(variant, quantity);
    }

    Fragment screen() {
        // Idling the main looper runs pending fragment commits, so the frame layout holds the
        // fragment just navigated to.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Signed in, the menu open, two dishes in the cart (one in two variants), then the cart bar. */
    DishMenuFragment openCart() throws Exception {
        signIn("amira@example.com", "amira123");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup sections = activity.findViewById(R.id.layout_sections);
        // The menu needs both sections loaded before the first can be tapped, and its tabs before
        // workingSection can be read.
        waitFor(() -> sections.getChildCount() == 2);
        sections.getChildAt(0).performClick();
        menu = (MenuFragment) screen();
        waitFor(() -> menu.tabLayout.getTabCount() > 0);
        // d5 is taken from the loaded menu, the second dish of the second sub-section, with
        // quantity 2.
        put("d5", "Simple", menu.workingSection.getAll_sub_section().get(1).getDish().get(1), 2);
        put("d8", "o7", new Gson().fromJson(String.format(D8, "o7", "Pistachio"), Dishes.class), 1);
        put("d8", "o8", new Gson().fromJson(String.format(D8, "o8", "Cream"), Dishes.class), 3);
        click(menu.getView(), R.id.layout_cart);
        DishMenuFragment cart = (DishMenuFragment) screen();
        // Waiting for the two saved cards means every test starts with the card list filled.
        waitFor(() -> cart.cardAdapter.cards.size() == 2);
        return cart;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void cartRowsAndTheirQuantities() throws Exception {
        DishMenuFragment cart = openCart();
        RecyclerView rows = laidOut(cart.cartList);
        // Three rows: d5 Simple at 55 x 2 = 110, d8 o7 at 22 x 1, and d8 o8 at 22 x 3 = 66. The
        // total is 110 + 22 + 66 = 198.
        assertEquals(3, rows.getChildCount());
        View first = rows.getChildAt(0);
        assertEquals("Lamb Ouzi", text(first, R.id.text_item_name));
        assertEquals("* QAR 55.00", text(first, R.id.text_price));
        assertEquals("110.00", text(first, R.id.text_total_price));
        assertEquals("Topping: Cream", text(rows.getChildAt(2), R.id.text_detail));
        assertEquals("Warm kunafa", text(rows.getChildAt(2), R.id.text_desc));
        assertEquals("66.00", text(rows.getChildAt(2), R.id.text_total_price));
        assertEquals("QAR 198.00", cart.totalText.getText().toString());

        // Minus on the third row lowers o8 from 3 to 2 and the total by 22, from 198 to 176.
        rows.getChildAt(2).findViewById(R.id.btn_minus).performClick();
        assertEquals(2, (int) Global.CART_ITEM_QUANTITY.get("d8").get("o8"));
        assertEquals("QAR 176.00", cart.totalText.getText().toString());
        // The list is laid out again after each change because the rows are rebound. Plus on the
        // first row raises d5 from 2 to 3.
        laidOut(cart.cartList).getChildAt(0).findViewById(R.id.btn_plus).performClick();
        assertEquals(3, (int) Global.CART_ITEM_QUANTITY.get("d5").get("Simple"));
        TextView count = laidOut(cart.cartList).getChildAt(1).findViewById(R.id.edit_count);
        // Typing 0 and sending the editor action removes variant o7 from the quantity map, and its
        // row goes, leaving two rows.
        count.setText("0");
        count.onEditorAction(0);
        assertFalse(Global.CART_ITEM_QUANTITY.get("d8").containsKey("o7"));
        assertEquals(2, laidOut(cart.cartList).getChildCount());
        // the menu's cart bar follows: 3 + 2 items
        activity.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5 items", menu.cartCountText.getText().toString());
    }

    @Test
    public void contactNumberAndTheRequestDialog() throws Exception {
        DishMenuFragment cart = openCart();
        // An empty number and a short one each toast their error and keep the dialog open. Eight
        // digits close it and fill numberText.
        cart.numberText.performClick();
        View dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        String[][] inputs = {{"", activity.getString(R.string.field_cannot_be_left_empty)}, {"12-34", activity.getString(R.string.please_enter_complete_number)}};
        for (String[] input : inputs) {
            type(dialog, R.id.text_contact, input[0]);
            click(dialog, R.id.btn_submit);
            assertEquals(input[1], ShadowToast.getTextOfLatestToast());
        }
        type(dialog, R.id.text_contact, "55512345");
        click(dialog, R.id.btn_submit);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("55512345", cart.numberText.getText().toString());

        // A card must be selected before place-order shows the confirmation dialog, whose neutral
        // button opens the note dialog.
        laidOut(cart.cardList).getChildAt(0).performClick();
        click(cart.getView(), R.id.btn_place_order);
        AlertDialog confirm = cart.dialog;
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View query = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        type(query, R.id.text_query, "no onions");
        click(query, R.id.btn_submit);
        // Submitting stores the note in cart.query. Reopening the note dialog and cancelling
        // resets query to "" and closes both dialogs, while the cart keeps its three rows.
        assertEquals("no onions", cart.query);
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog queryDialog = ShadowAlertDialog.getLatestAlertDialog();
        click(shadowOf(queryDialog).getView(), R.id.btn_cancel);
        assertEquals("", cart.query);
        assertFalse(queryDialog.isShowing());
        assertFalse(confirm.isShowing());
        assertEquals(3, laidOut(cart.cartList).getChildCount());
    }

    @Test
    public void paymentCardChoice() throws Exception {
        DishMenuFragment cart = openCart();
        RecyclerView cards = laidOut(cart.cardList);
        // Three rows: the two saved cards plus a last row for a new card. Tapping a row shows only
        // that row's check mark. The last row sets useNewCard and leaves selectedCard null, and
        // any other row selects its card.
        assertEquals(3, cards.getChildCount());
        assertEquals("**** 4242", text(cards.getChildAt(0), R.id.text_number));
        assertEquals(R.drawable.logo_visa, logo(cards.getChildAt(0)));
        assertEquals(R.drawable.logo_mastercard, logo(cards.getChildAt(1)));
        assertEquals(R.drawable.logo_card, logo(cards.getChildAt(2)));
        for (int tap : new int[]{1, 0, 2}) {
            cards.getChildAt(tap).performClick();
            for (int row = 0; row < 3; row++) {
                assertEquals(row == tap ? View.VISIBLE : View.GONE, cards.getChildAt(row).findViewById(R.id.image_check).getVisibility());
            }
            assertEquals(tap == 2, cart.cardChoice.useNewCard);
            assertEquals(tap == 2 ? null : cart.cardAdapter.cards.get(tap), cart.cardChoice.selectedCard);
        }
        // an unknown brand gets the generic logo
        List<CardResponse.Data> other = List.of(new Gson().fromJson("{'id':'c9','card_num':'**** 1117','brand':'discover'}", CardResponse.Data.class));
        // The new list is wrapped in an ArrayList before it is handed to replaceCards.
        cart.cardAdapter.replaceCards(new ArrayList<>(other));
        assertEquals(R.drawable.logo_card, logo(laidOut(cart.cardList).getChildAt(0)));
    }

    static int logo(View row) {
        // Reads the resource id the row's logo drawable was created from, so logos are compared by
        // resource and not by pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.image_logo)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void placeOrderThenListItAndSignOutOnARefusedSession() throws Exception {
        // a delivery dish too: the order goes to the address the account saved before this start
        put("d2", "Simple", new Gson().fromJson("{'id':'d2','name':'Shish Tawook','price':'30.00','discount_price':'24.00',"
                + "'taxPrice':'0','special_delivery_type':'delivery','dish_options':[]}", Dishes.class), 1);
        // d2 is added before openCart, so the cart holds a delivery dish, and ITEM_TYPE marks the
        // cart as delivery. The test then waits for the account's saved addresses to load.
        Global.ITEM_TYPE = "delivery";
        DishMenuFragment cart = openCart();
        waitFor(() -> !Global.ADDRESS_LIST.isEmpty());
        // Place-order checks run in order: first a missing contact number, then a missing card.
        // Each toasts its message and places nothing.
        click(cart.getView(), R.id.btn_place_order);
        assertEquals(activity.getString(R.string.contact_number), ShadowToast.getTextOfLatestToast());
        cart.phoneNumber = "55512345";
        click(cart.getView(), R.id.btn_place_order);
        assertEquals(activity.getString(R.string.select_a_card), ShadowToast.getTextOfLatestToast());
        laidOut(cart.cardList).getChildAt(1).performClick();
        click(cart.getView(), R.id.btn_place_order);
        cart.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An accepted order empties the quantity map. The order-placed dialog follows, then the
        // experience dialog, and the home screen is shown.
        waitFor(() -> Global.CART_ITEM_QUANTITY.isEmpty());
        AlertDialog placed = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(placed).getTitle().toString().startsWith(activity.getString(R.string.order_placed)));
        placed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.how_was_your_experience_with_us), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(screen() instanceof HomeFragment);

        // the orders list, then one order's detail: 55 x 2 + 22 x 4 + 24
        click(activity.findViewById(R.id.frameLayout), R.id.btn_orders);
        // The order detail total is 110 for d5, plus 22 x (1 + 3) = 88 for both d8 variants, plus
        // the discounted 24 for d2, which makes 222.
        OrderListFragment orders = (OrderListFragment) screen();
        waitFor(() -> orders.orders.size() == 1);
        laidOut((RecyclerView) orders.getView()).getChildAt(0).performClick();
        String detail = ((TextView) screen().getView()).getText().toString();
        assertTrue(detail, detail.contains("QAR 222.00") && detail.contains("3 x Kunafa (Cream)"));

        // a refused session signs the app out
        activity.getSupportFragmentManager().popBackStackImmediate();
        // The two pops leave the detail and then the list, returning to home so the orders button
        // can be tapped again.
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Once the server refuses this session, the app clears SESSION and ADDRESS_LIST and toasts
        // signed_out.
        Global.SESSION = "expired";
        click(activity.findViewById(R.id.frameLayout), R.id.btn_orders);
        waitFor(() -> Global.SESSION.isEmpty());
        assertTrue(Global.ADDRESS_LIST.isEmpty());
        assertEquals(activity.getString(R.string.signed_out), ShadowToast.getTextOfLatestToast());
    }
}
