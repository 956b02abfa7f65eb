/*
 * Shows one dish, read back from its arguments, and keeps the shared cart maps in Global in step
 * with the quantity selector. Every cart change goes through changeQuantity, which updates
 * Global.CART_ITEM_QUANTITY and Global.CART_ITEM under the dish id and a variant key, then redraws
 * through showQuantity. Both methods use the selector set in onCreateView, so the view must exist
 * before either runs.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.customs.ValueSelector;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.asksira.loopingviewpager.LoopingViewPager;

import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * The dish screen: the dish's images, name, description and price, and its quantity in the cart,
 * which the selector changes through CartItemListener and the options and cart-item dialogs.
 */
public class ViewHost extends Fragment {
    public Dishes dish;

    /**
     * Takes one item of the dish's only variant out of the cart (the selector's minus).
     */
    public final CartUpdater cartUpdater = () -> changeQuantity(Global.CART_ITEM_QUANTITY.get(dish.getId()).keySet().iterator().next(), null, -1);

    public LoopingViewPager pager;
    private ValueSelector selector;

    /**
     * The dish goes in as a Serializable under "DISH", which onCreateView reads back; the
     * arguments stay with the fragment when it is recreated.
     */
    public static ViewHost newInstance(Dishes dish, boolean fromCart) {
        ViewHost fragment = new ViewHost();
        Bundle arguments = new Bundle();
        arguments.putSerializable("DISH", dish);
        arguments.putBoolean("FROM_CART", fromCart);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dish, container, false);
        dish = (Dishes) getArguments().getSerializable("DISH");
        ((TextView) view.findViewById(R.id.text_name)).setText(Utility.getCurrentLanguageValue(dish.getName()));
        ((TextView) view.findViewById(R.id.text_desc)).setText(Utility.getCurrentLanguageValue(dish.getDesc()));
        // A positive discount price replaces the price.
        String price = Float.parseFloat(dish.getDiscount_price()) > 0 ? dish.getDiscount_price() : dish.getPrice();
        ((TextView) view.findViewById(R.id.text_price)).setText(Utility.getCurrentLanguageValue(Global.RESTAURANT.getCurrency_symbol()) + " " + Utility.formatNumber(price));

        pager = view.findViewById(R.id.viewPager);
        DishPagerAdapter adapter = new DishPagerAdapter(getContext(), dish.getImages(), true);
        adapter.listener = new DishGalleryOpener(this, dish.getImages());
        pager.setAdapter(adapter);
        PageCounterListener counter = new PageCounterListener(this, view.findViewById(R.id.text_counter), dish.getImages());
        pager.setIndicatorPageChangeListener(counter);
        // The counter is set for the first page once here; with no images there is no page 0, so
        // it is left alone.
        if (!dish.getImages().isEmpty()) {
            counter.onIndicatorPageChange(0);
        }

        selector = view.findViewById(R.id.selector);
        // Lets CartItemListener handle a typed count, then redraws from the cart, so the field
        // shows the stored total rather than the raw typed text.
        selector.setOnCountListener(new CartItemListener(this) {
            @Override
            public void onCounterChanged(String number) {
                super.onCounterChanged(number);
                showQuantity();
            }
        });
        showQuantity();
        return view;
    }

    /**
     * Adds one of the dish, which has no options, to the cart under "Simple". CartItemListener
     * passes -1: no option chosen.
     */
    public void updateQuantity(int option) {
        // Each call stores the result of Utility.parseDish under "Simple" again, replacing the one
        // kept before.
        changeQuantity("Simple", Utility.parseDish(dish), 1);
    }

    /**
     * Adds {@code change} items (fewer when negative) of one variant of the dish to the cart,
     * keeping {@code chosen}, when given, as the variant's dish; then shows the new count.
     */
    public void changeQuantity(String variant, Dishes chosen, int change) {
        // Both maps get the dish id together, so the later put into CART_ITEM finds its map.
        if (!Global.CART_ITEM_QUANTITY.containsKey(dish.getId())) {
            Global.CART_ITEM_QUANTITY.put(dish.getId(), new LinkedHashMap<>());
            Global.CART_ITEM.put(dish.getId(), new LinkedHashMap<>());
        }
        Integer quantity = Global.CART_ITEM_QUANTITY.get(dish.getId()).get(variant);
        // A missing variant counts as 0: adding 1 to a new "Simple" stores 1, and -1 afterwards
        // stores 0. The key stays at 0 rather than being removed.
        Global.CART_ITEM_QUANTITY.get(dish.getId()).put(variant, (quantity == null ? 0 : quantity) + change);
        if (chosen != null) {
            Global.CART_ITEM.get(dish.getId()).put(variant, chosen);
        }
        Utility.updateCartItems();
        showQuantity();
    }

    /**
     * Shows the dish's count in the cart, and broadcasts the cart's total for the menu's cart bar.
     */
    void showQuantity() {
        LinkedHashMap<String, Integer> variants = Global.CART_ITEM_QUANTITY.get(dish.getId());
        // Wraps the dish's variants in a one-entry map so Utility.totalItems counts only this
        // dish; a dish never added shows 0.
        selector.setCount(variants == null ? 0 : Utility.totalItems(Collections.singletonMap(dish.getId(), variants)));
        BroadcastHelper.sendCartTotal();
    }

    /**
     * A change of the cart made for the dish screen.
     */
    public interface CartUpdater {
        void update();
    }
}
