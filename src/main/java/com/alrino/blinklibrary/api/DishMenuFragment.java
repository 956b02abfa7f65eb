/*
 * newInstance stores the restaurant, an int type and the branch detail in the arguments.
 * onCreateView wires the cart list, the card list and the buttons, requests the saved cards with
 * code 31, and draws the cart. The cart's contents live in Global.CART_ITEM and
 * Global.CART_ITEM_QUANTITY; CartAdapter reads them and calls back into this fragment. An order
 * passes confirmOrder's checks, then a confirmation dialog that can detour through the request
 * dialog, then placeOrder with code 32. A successful order empties the global cart and redraws it.
 */
package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.category.Restaurant;
import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.DishSubOptions;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.models.order.PlaceOrderResponse;
import com.alrino.blinklibrary.models.payment.CardResponse;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The cart and checkout screen: the cart rows with their total, the contact number, the payment
 * card, an optional request for the kitchen, and placing the order.
 */
public class DishMenuFragment extends Fragment implements CartAdapter.CartItemListener, ApiClient2.ApiCallback {
    /**
     * Optional; reset skips it when it is null.
     */
    public Callback callback;
    public Restaurant restaurant;
    public int type;
    /**
     * Kept across repeated opens of the request dialog and sent with the order. An empty string
     * means no request.
     */
    public String query = "";
    /**
     * Empty until a number is entered; confirmOrder refuses to go on while it is empty.
     */
    public String phoneNumber = "";
    /** The order confirmation dialog. */
    public AlertDialog dialog;
    /**
     * Records whether a new card or a saved card is chosen. confirmOrder and placeOrder both read
     * it.
     */
    public final CardSelectionHandler cardChoice = new CardSelectionHandler();
    public ApiClient2 presenter;
    public RecyclerView cartList;
    public TextView totalText, numberText;
    public CardListAdapter cardAdapter;
    public RecyclerView cardList;

    /** Told when the cart changed, so the menu can refresh. */
    public interface Callback {
        void onRefresh();
    }

    /**
     * The type is passed on to CartAdapter together with the restaurant.
     */
    public static DishMenuFragment newInstance(Restaurant restaurant, int type, HashMap<String, String> branchDetail) {
        DishMenuFragment fragment = new DishMenuFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("RESTAURANT", restaurant);
        arguments.putInt("TYPE", type);
        arguments.putSerializable("DETAIL", branchDetail);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dish_menu, container, false);
        restaurant = (Restaurant) getArguments().getSerializable("RESTAURANT");
        type = getArguments().getInt("TYPE");
        cartList = view.findViewById(R.id.recycler_cart);
        cartList.setLayoutManager(new LinearLayoutManager(getContext()));
        totalText = view.findViewById(R.id.text_total);
        numberText = view.findViewById(R.id.text_phone);
        cardList = view.findViewById(R.id.recycler_cards);
        cardList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty and is filled by replaceCards when the code 31 reply arrives.
        cardAdapter = new CardListAdapter(new java.util.ArrayList<>());
        cardAdapter.selectionListener = cardChoice;
        cardList.setAdapter(cardAdapter);
        numberText.setOnClickListener(v -> askPhoneNumber());
        view.findViewById(R.id.btn_place_order).setOnClickListener(v -> confirmOrder());
        presenter = new ApiClient2();
        presenter.callback = this;
        // The card reply arrives later through onApiResponse, so showCart runs before the cards
        // are known.
        presenter.service.cards().enqueue(presenter.new Result<>(31, false));
        showCart();
        return view;
    }

    /** Shows the cart's rows and total. */
    public void showCart() {
        // A new adapter is made on every refresh, so it reads the global cart as it is now.
        CartAdapter adapter = new CartAdapter(restaurant, type);
        adapter.listener = this;
        cartList.setAdapter(adapter);
        // Sums the effective unit price times the quantity for each key. For example, discount 0
        // with price 10 at quantity 3 gives 30, and discount 4 with price 6 at quantity 2 gives 8,
        // for a total of 38.
        float total = 0;
        // Each key must be present in both dishesByKey and quantities.
        for (String key : adapter.keys) {
            Dishes dish = adapter.dishesByKey.get(key);
            float price = Float.parseFloat(dish.getDiscount_price()) > 0 ? Float.parseFloat(dish.getDiscount_price()) : Float.parseFloat(dish.getPrice());
            total += price * adapter.quantities.get(key);
        }
        totalText.setText(Utility.getCurrentLanguageValue(restaurant.getCurrency_symbol()) + " " + Utility.formatNumber(total));
    }

    /** Shows the cart again after a change, and tells the menu. */
    public void reset() {
        showCart();
        if (callback != null) {
            callback.onRefresh();
        }
    }

    /**
     * Shows the entered number, or the prompt text when no number is set.
     */
    public void setPhoneNumberEntered(boolean entered) {
        numberText.setText(entered ? phoneNumber : getString(R.string.contact_number));
    }

    public void askPhoneNumber() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_phone_number, null);
        AlertDialog numberDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        // The listener gets this fragment, the contact field and the dialog, so it can store the
        // number and close the dialog.
        view.findViewById(R.id.btn_submit).setOnClickListener(new PhoneNumberClickListener(this, view.findViewById(R.id.text_contact), numberDialog));
        numberDialog.show();
    }

    public void confirmOrder() {
        // The checks run in order: empty cart, then missing number, then missing card. Only the
        // first one that fails is reported.
        if (Global.CART_ITEM_QUANTITY.isEmpty()) {
            Toast.makeText(getActivity(), R.string.select_an_item, Toast.LENGTH_SHORT).show();
        } else if (phoneNumber.isEmpty()) {
            Toast.makeText(getActivity(), R.string.contact_number, Toast.LENGTH_SHORT).show();
        } else if (!cardChoice.useNewCard && cardChoice.selectedCard == null) {
            Toast.makeText(getActivity(), R.string.select_a_card, Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is kept in a field so that askQuery can show it again after the request
            // is saved.
            dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(totalText.getText())
                    .setPositiveButton(R.string.place_order, (d, which) -> placeOrder())
                    .setNeutralButton(R.string.add_request, (d, which) -> askQuery())
                    .create();
            dialog.show();
        }
    }

    /** The kitchen request dialog: Save keeps the text, Cancel drops it and both dialogs. */
    public void askQuery() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_query, null);
        EditText queryField = view.findViewById(R.id.text_query);
        queryField.setText(query);
        AlertDialog queryDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        // Saving reopens the confirmation dialog, which closed when its neutral button was
        // pressed.
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> {
            query = queryField.getText().toString();
            queryDialog.dismiss();
            dialog.show();
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogClickListener(this, queryDialog));
        queryDialog.show();
    }

    public void placeOrder() {
        // Builds one item for each dish and variant pair. The outer map is keyed by dish id, and
        // the inner map by variant key with its quantity. For example, dish "7" with variant "3,9"
        // at quantity 2 and variant "4" at quantity 1 gives two items, both with id 7.
        JsonArray items = new JsonArray();
        for (Map.Entry<String, java.util.LinkedHashMap<String, Integer>> dish : Global.CART_ITEM_QUANTITY.entrySet()) {
            for (Map.Entry<String, Integer> variant : dish.getValue().entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("id", dish.getKey());
                item.addProperty("quantity", variant.getValue());
                JsonArray options = new JsonArray();
                // The dish stored under the same dish id and variant key supplies the options.
                // Each group there is expected to hold only its chosen sub-option, as
                // DishOptionsDialog leaves it, so every remaining sub-option id is sent.
                for (DishOptions option : Global.CART_ITEM.get(dish.getKey()).get(variant.getKey()).getDish_options()) {
                    for (DishSubOptions subOption : option.getDish_sub_options()) {
                        options.add(subOption.getId());
                    }
                }
                item.add("options", options);
                items.add(item);
            }
        }
        // Delivery goes to the last saved address.
        String orderType = "delivery".equalsIgnoreCase(Global.ITEM_TYPE) ? "delivery" : "takeaway";
        // When the address list is empty, an empty address id is sent.
        String addressId = Global.ADDRESS_LIST.isEmpty() ? "" : Global.ADDRESS_LIST.get(Global.ADDRESS_LIST.size() - 1).getId();
        // For a new card, the literal "new" is sent in place of a card id.
        presenter.service.placeOrder(items.toString(), phoneNumber, cardChoice.useNewCard ? "new" : cardChoice.selectedCard.getId(),
                orderType, addressId, query).enqueue(presenter.new Result<>(32, false));
    }

    @Override
    public void onApiResponse(int code, Object result) {
        if (getActivity() == null) {
            return;
        }
        if (code == 31 && "200".equals(((CardResponse) result).getStatus())) {
            cardAdapter.replaceCards(new java.util.ArrayList<>(((CardResponse) result).getData()));
        } else if (code == 32 && "200".equals(((PlaceOrderResponse) result).getStatus())) {
            // Both global cart maps are cleared before updateCartItems and reset run, so the
            // redrawn cart and total show empty.
            Global.CART_ITEM.clear();
            Global.CART_ITEM_QUANTITY.clear();
            Utility.updateCartItems();
            reset();
            // The dialog cannot be cancelled, so the order key stays on screen until OK, whose
            // ExperienceDialogListener receives this fragment.
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.order_placed) + " " + ((PlaceOrderResponse) result).getData().getKey())
                    .setPositiveButton(android.R.string.ok, new ExperienceDialogListener(this))
                    .setCancelable(false)
                    .show();
        } else {
            // Code 0 carries a String. Any other failure reads its message from the response type
            // that belongs to its code.
            Toast.makeText(getActivity(), code == 0 ? (String) result
                    : code == 31 ? ((CardResponse) result).getMsg() : ((PlaceOrderResponse) result).getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
