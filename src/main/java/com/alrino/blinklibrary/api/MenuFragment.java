/*
 * Shows one menu section as a tabbed ViewPager of its sub-sections, with a cart bar that totals
 * the dishes held in Global.CART_ITEM_QUANTITY and Global.CART_ITEM. onCreateView reads the
 * section and branch detail from the arguments. It then either builds the tabs at once or fetches
 * the sub-sections, whose reply arrives in onApiResponse and ends in setupTabs. originalSection
 * holds the loaded data and workingSection the list the pager shows; they are the same object
 * until applySortOption replaces workingSection with a sorted copy. Local broadcasts on
 * "EVENT_UPDATE" show or hide the cart bar, and onDestroy unregisters that receiver.
 */
package com.alrino.blinklibrary.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.LoginActivity;
import com.alrino.blinklibrary.models.order.AllSection;
import com.alrino.blinklibrary.models.order.AllSubSection;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.models.order.SectionResponse;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Receives clicks, refresh and sort requests, and API replies through the interfaces it
 * implements; each is handled by one of the overriding methods below.
 */
public class MenuFragment extends Fragment implements View.OnClickListener, DishMenuFragment.Callback, DishFilterDialog.Listener, ApiClient2.ApiCallback
{
    public final static int
        ZERO = 0;


    /**
     * Views bound in onCreateView; every method that touches them needs onCreateView to have run
     * first.
     */
    public TextView cartCountText, cartAmountText, noteText, errorText;

    public RelativeLayout cartLayout;

    public TabLayout tabLayout;

    public ViewPager pager;

    public LinearLayout refreshLayout;

    /**
     * Replaced in onCreateView by the "DETAIL" argument; its "BRANCH_ID" entry goes into each
     * section request, and the map is passed on to DishMenuFragment.
     */
    public HashMap<String, String> branchDetail = new LinkedHashMap<>();

    /**
     * originalSection keeps the unsorted data and receives the fetched sub-sections;
     * workingSection is what the pager and the tabs read.
     */
    public AllSection workingSection, originalSection;

    /**
     * Shown while a section request runs and dismissed at the end of onApiResponse.
     */
    public KProgressHUD progressHud;

    /**
     * Null until a sort is chosen; applySortOption stores the last option so that picking it again
     * does nothing.
     */
    public String sortOption = null;

    /**
     * Slides the cart bar up into place over 150 ms and, as the animation starts, fills in the
     * total and the item count. cartItem must parse as an int. A null view returns before anything
     * runs.
     */
    public final void showCartBar(final View view, final String cartItem)
    {
        if( null == view )
        {
            return;
        }

        view.animate()
           .translationY(0f)
           .alpha(100f)
           .setDuration(150)
           .setListener(new AnimatorListenerAdapter()
           {
               @Override
               public void onAnimationStart(Animator animation)
               {
                   super.onAnimationStart(animation);

                   ArrayList<String> dishIds = new ArrayList<>();
                   // Copies the dish ids so the outer loop iterates over a snapshot of the
                   // keys.
                   dishIds.addAll(Global.CART_ITEM_QUANTITY.keySet());

                   // Running total. Example: quantity 2 of a dish with discount price "8" and
                   // price "10" adds 16; with discount price "0" it adds 20.
                   float amount = ZERO;

                   int quantity;

                   Dishes dish;

                   for (String dishId : dishIds)
                   {
                       for (String variant : Global.CART_ITEM_QUANTITY.get(dishId).keySet())
                       {
                           // Every dish id and variant in CART_ITEM_QUANTITY needs a matching
                           // entry in CART_ITEM; if one is missing, get returns null and the next
                           // line throws.
                           quantity = Global.CART_ITEM_QUANTITY.get(dishId).get(variant);
                           dish = Global.CART_ITEM.get(dishId).get(variant);
                           // A discount price above zero wins over the normal price; both strings
                           // must parse as floats or the listener throws.
                           if (Float.parseFloat(dish.getDiscount_price()) > ZERO)
                           {
                               amount = amount + quantity * (Float.parseFloat(dish.getDiscount_price()));
                           }
                           else
                           {
                               amount = amount + quantity * (Float.parseFloat(dish.getPrice()));
                           }
                           // Tax price is parsed but not added to the amount
                           Float.parseFloat(dish.getTaxPrice());
                       }
                   }

                   // Shown as the currency symbol, a space and the formatted total.
                   cartAmountText.setText(Utility.getCurrentLanguageValue(Global.RESTAURANT.getCurrency_symbol()) + " " +
                                          Utility.formatNumber(amount));

                   view.setVisibility(View.VISIBLE);

                   // Example: "1" gives "1 " plus the singular item string; "3" gives "3 " plus
                   // item_multi.
                   if (Integer.parseInt(cartItem) == 1)
                   {
                       cartCountText.setText(new StringBuilder("1 ")
                                                              .append(getString(R.string.item))
                                                              .toString());
                   }
                   else
                   {
                       cartCountText.setText(cartItem + " " + MenuFragment.this.getString(R.string.item_multi));
                   }
               }
           });
    }

    /**
     * Acts only on a BroadcastEvent stored under "EVENT" whose data map has both "Visibility" and
     * "Quantity"; other intents are ignored.
     */
    public BroadcastReceiver updateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context,
                              Intent intent)
        {
            if (intent.getSerializableExtra("EVENT") != null)
            {
                BroadcastEvent broadcastEvent = (BroadcastEvent) intent.getSerializableExtra("EVENT");

                if (null != broadcastEvent &&
                    broadcastEvent.data.size() > ZERO &&
                    broadcastEvent.data.containsKey("Visibility") &&
                    broadcastEvent.data.containsKey("Quantity"))
                {
                    // VISIBLE shows the bar with Quantity as the count. GONE_SUDDEN hides it at
                    // once. Every other value, GONE_SUDDEN included, then slides the bar down by
                    // its height and fades it out.
                    if (broadcastEvent
                            .data
                            .get("Visibility")
                            .equalsIgnoreCase("VISIBLE"))
                    {
                        showCartBar(cartLayout, broadcastEvent.data.get("Quantity"));
                    }
                    else
                    {
                        if (broadcastEvent
                                .data
                                .get("Visibility")
                                .equalsIgnoreCase("GONE_SUDDEN"))
                        {
                            cartLayout.setVisibility(View.GONE);
                        }

                        if( null == cartLayout )
                        {
                            return;
                        }

                        // HideAfterAnimationListener is handed the fragment and the bar, to act on
                        // when this 150 ms slide-out finishes.
                        cartLayout.animate()
                           .translationY(cartLayout.getHeight())
                           .alpha(0L)
                           .setDuration(150L)
                           .setListener(new HideAfterAnimationListener(MenuFragment.this, cartLayout));
                    }
                }
            }
        }
    };

    /**
     * Builds the adapter and one custom tab per sub-section. In a right-to-left layout the list is
     * put in reverse order, once, and the pager opens on the last page.
     */
    public final void setupTabs()
    {
        // Reversed only while not yet in right-to-left order, so refreshing keeps the tab order.
        if (Utility.isLayoutRtl(getContext()) != workingSection.reversed)
        {
            Collections.reverse(workingSection.getAll_sub_section());
            workingSection.reversed = !workingSection.reversed;
        }

        // The adapter reads the same list object the tabs label, so adapter pages and tab texts
        // line up index for index.
        SubSectionPagerAdapter adapter = new SubSectionPagerAdapter(getChildFragmentManager(),
                Global.RESTAURANT, ZERO, workingSection.getAll_sub_section());

        pager.setAdapter(adapter);

        // The loop below relies on setupWithViewPager having created a tab for each sub-section
        // index.
        tabLayout.setupWithViewPager(pager);

        for (int i=ZERO; i<workingSection.getAll_sub_section().size(); i++)
        {
            // Inflated with no parent. The custom view replaces the tab's default label with
            // centered text in the current language.
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tab, null);
            TextView view = tabView.findViewById(R.id.tab_text);
            view.setText(Utility.getCurrentLanguageValue(workingSection.getAll_sub_section().get(i).getName()));
            view.setGravity(Gravity.CENTER);
            tabLayout.getTabAt(i).setCustomView(tabView);
        }

        if (Utility.isLayoutRtl(getContext()))
        {
            // After the reversal the first sub-section is the last page, so a right-to-left pager
            // opens on index size - 1; for example, 4 sub-sections open on page 3.
            pager.setCurrentItem(workingSection.getAll_sub_section().size() - 1);
        }

        // The cart bar appears only when at least one dish is in the cart.
        if (Global.CART_ITEM_QUANTITY.size() > ZERO)
        {
            // The total is turned into a string because showCartBar parses it back to choose
            // singular or plural text.
            showCartBar(cartLayout, String.valueOf(Utility.totalItems(Global
                    .CART_ITEM_QUANTITY)));
        }
    }

    /**
     * 62037 is the request code used when the cart is tapped without a session. A returned intent
     * with a non-empty "CART_INTENT" extra opens DishMenuFragment the same way as the logged-in
     * path in onClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 62037 &&
            null != data &&
            !TextUtils.isEmpty(data.getStringExtra("CART_INTENT")))
        {
            DishMenuFragment fragment = DishMenuFragment.newInstance(Global.RESTAURANT,
                    ZERO, branchDetail);
            // Add a callback also
            fragment.callback = MenuFragment.this;

            FragmentManager sfm = getFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = sfm.beginTransaction();
            // Added on top of this fragment and put on the back stack, so pressing back returns to
            // the menu.
            ft.addToBackStack("MenuFragment");
            ft.add(R.id.frameLayout, fragment);
            ft.commit();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        // Dispatches on the clicked view's id; ids not listed do nothing.
        int id = v.getId();

        if (id == R.id.btn_search)
        {
                FragmentManager fm = getFragmentManager();
                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                ft.addToBackStack("MenuFragment");
                ft.add(R.id.frameLayout, new SearchFragment());
                ft.commit();
        }
        else if (id == R.id.btn_refresh)
        {
                // The refresh layout appears only after an error, so hiding it and showing the HUD
                // starts a retry of the section request.
                refreshLayout.setVisibility(View.GONE);

                progressHud.show();

                // The reply reaches onApiResponse through this ApiClient2 instance, which
                // SectionCallback wraps; code 21 is handled as section data and 0 as an error
                // message.
                ApiClient2 apiClient = new ApiClient2();
                // apiClient holds this fragment as its callback.
                apiClient.callback = this;

                String restaurantId = Global.RESTAURANT.getId();
                String branchId = branchDetail.get("BRANCH_ID");
                String sectionId = originalSection.getId();

                ApiService service = ApiClient.create();

                // The inner orderSection call, with an empty first argument, only builds a
                // request. getAuthentication derives a value from that request, and the outer call
                // sends the same three ids with that value as its first argument. The call is
                // queued, so this method returns before the reply arrives.
                service.orderSection(
                                Utility.getAuthentication(
                                        service.orderSection(
                                                "",
                                                restaurantId,
                                                branchId,
                                                sectionId
                                        )
                                        .request()
                                ),
                                restaurantId, branchId, sectionId)
                        .enqueue(new SectionCallback(apiClient));
        }
        else if (id == R.id.layout_cart)
        {
                // An empty cart only shows a toast and goes no further.
                if (Global.CART_ITEM.size() == ZERO)
                {
                    Toast.makeText(getActivity(), R.string.select_an_item, Toast.LENGTH_SHORT).show();

                    return;
                }

                // With no session, login is opened for a result with the CART_INTENT extra and
                // request code 62037, which onActivityResult checks.
                if( TextUtils.isEmpty(Global.SESSION) )
                {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("CART_INTENT", "CART_INTENT");
                    startActivityForResult(intent, 62037);
                }
                else
                {
                    DishMenuFragment fragment = DishMenuFragment.newInstance(Global.RESTAURANT, ZERO, branchDetail);
                    // Add a callback also
                    fragment.callback = MenuFragment.this;

                    FragmentManager sfm = getFragmentManager();
                    androidx.fragment.app.FragmentTransaction sft = sfm.beginTransaction();
                    sft.addToBackStack("MenuFragment");
                    sft.add(R.id.frameLayout, fragment);
                    sft.commit();
                }
        }
        else if (id == R.id.btn_back)
        {
                getActivity().onBackPressed();
        }
        else if (id == R.id.btn_filter)
        {
                // Builds the sort dialog by hand. The dialog object starts from the current
                // sortOption and reports the chosen option back to applySortOption through its
                // listener.
                Context context = getContext();
                DishFilterDialog filterDialog = new DishFilterDialog(context, sortOption);
                filterDialog.listener = this;
                View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_dish_filter, null);


                Button clearBtn = rootView.findViewById(R.id.btn_clear);
                Button selectBtn = rootView.findViewById(R.id.btn_select);

                // Offered options, in this display order: price low, price high, name ascending,
                // name descending.
                ArrayList<String> optionList = new ArrayList<>();
                optionList.add(Constant.PRICE_LOW);
                optionList.add(Constant.PRICE_HIGH);
                optionList.add(Constant.NAME_ASCENDING);
                optionList.add(Constant.NAME_DESCENDING);

                LinearLayoutManager layoutManager = new LinearLayoutManager(filterDialog.context,
                        LinearLayoutManager.VERTICAL, false);
                RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(layoutManager);

                // The adapter starts from the dialog's selectedOption and sends picks to the
                // dialog. Both buttons route their clicks to the dialog as well.
                SortOptionAdapter adapter = new SortOptionAdapter(optionList, filterDialog.selectedOption);
                adapter.listener = filterDialog;
                recyclerView.setAdapter(adapter);

                clearBtn.setOnClickListener(filterDialog);
                selectBtn.setOnClickListener(filterDialog);

                filterDialog.dialog = new AlertDialog.Builder(filterDialog.context)
                                                     .setView(rootView)
                                                     .create();

                filterDialog.dialog.show();
        }
    }

    /**
     * Requires "DETAIL" and "SECTION" arguments; a null getArguments() throws here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Analytics.viewScreen("Menu");
        FbEvent.viewScreen("Menu");

        View v = inflater.inflate(R.layout.fragment_menu, container, false);

        branchDetail = (HashMap<String, String>) getArguments().getSerializable("DETAIL");
        originalSection = (AllSection) getArguments().getSerializable("SECTION");
        // A view made again after a sort keeps showing the sorted copy that sortOption names.
        if (sortOption == null)
        {
            workingSection = originalSection;
        }

        // Paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, new IntentFilter("EVENT_UPDATE"));

        // The user can't cancel the HUD, and it dims the screen by half; onApiResponse closes it.
        progressHud = KProgressHUD.create(getActivity())
                                  .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                  .setLabel(getString(R.string.please_wait))
                                  .setCancellable(false)
                                  .setAnimationSpeed(2)
                                  .setDimAmount(0.5f);

        TextView mainTitle = v.findViewById(R.id.main_title);
        cartCountText = v.findViewById(R.id.text_item_cart);
        cartAmountText = v.findViewById(R.id.text_amount);
        cartLayout = v.findViewById(R.id.layout_cart);
        tabLayout = v.findViewById(R.id.tab_layout);
        pager = v.findViewById(R.id.pager);
        noteText = v.findViewById(R.id.text_note);
        errorText = v.findViewById(R.id.text_error);
        refreshLayout = v.findViewById(R.id.layout_refresh);

        // A zero-duration animation sets the bar's starting state, fully transparent and shifted
        // down, and showCartBar's slide-in runs from there.
        cartLayout.animate()
           .translationY(v.getHeight())
           .alpha(0L)
           .setDuration(0L);

        cartLayout.setOnClickListener(this);

        mainTitle.setText(Utility.getCurrentLanguageValue(originalSection.getName()));

        // A section that already carries sub-sections is shown at once. Otherwise the same request
        // as the refresh button is sent, and the tabs are built when its reply arrives.
        if (originalSection.getAll_sub_section() != null)
        {
            setupTabs();
        }
        else
        {
            progressHud.show();

            ApiClient2 apiClient = new ApiClient2();
            apiClient.callback = this;

            String restaurantId = Global.RESTAURANT.getId();
            String branchId = branchDetail.get("BRANCH_ID");
            String sectionId = originalSection.getId();

            ApiService service = ApiClient.create();

            service.orderSection(
                            Utility.getAuthentication(
                                    service.orderSection(
                                            "",
                                            restaurantId, branchId, sectionId
                                    )
                                    .request()
                            ),
                            restaurantId, branchId, sectionId)
                    .enqueue(new SectionCallback(apiClient));
        }

        v.findViewById(R.id.btn_refresh).setOnClickListener(this);
        v.findViewById(R.id.btn_search).setOnClickListener(this);
        v.findViewById(R.id.btn_filter).setOnClickListener(this);
        v.findViewById(R.id.btn_back).setOnClickListener(this);

        return v;
    }

    @Override
    public void onDestroy()
    {
        // Balances the registration in onCreateView so the receiver stops getting cart events.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);

        super.onDestroy();
    }

    /**
     * setupTabs sets a new adapter, which moves the pager; the saved index puts it back, so page 2
     * stays page 2.
     */
    @Override
    public void onRefresh()
    {
        int pos = pager.getCurrentItem();

        setupTabs();

        pager.setCurrentItem(pos);
    }

    @Override
    public void applySortOption(final String option)
    {
        // option must be non-null; the same option in any letter case does nothing.
        if (option.equalsIgnoreCase(sortOption))
        {
            return;
        }
        sortOption = option;

        // Deep copy of the original section through JSON
        String jsonResponse = new Gson().toJson(originalSection);
        // Sorting works on this copy, so originalSection keeps the server order and each new
        // option starts from it.
        workingSection = new Gson().fromJson(jsonResponse, AllSection.class);

        // An empty option leaves the copy unsorted, which brings back the original dish order.
        if (!TextUtils.isEmpty(sortOption))
        {
            for (AllSubSection section : workingSection.getAll_sub_section())
            {
                // Sorts each sub-section's dishes in place. A dish with an empty price or name
                // compares as equal, as does one whose price fails to parse. Collections.sort is
                // stable, so such pairs keep their order.
                Collections.sort(section.getDish(), new Comparator()
                {
                    @Override
                    public int compare(Object o1,
                                       Object o2)
                    {
                        Dishes d1 = (Dishes) o1;
                        Dishes d2 = (Dishes) o2;
                        try
                        {
                            if (TextUtils.isEmpty(d1.getPrice()) ||
                                TextUtils.isEmpty(d2.getPrice()) ||
                                TextUtils.isEmpty(Utility.getCurrentLanguageValue(d1.getName())) ||
                                TextUtils.isEmpty(Utility.getCurrentLanguageValue(d2.getName())))
                            {
                                return ZERO;
                            }
                            else if (option.equalsIgnoreCase(Constant.PRICE_LOW))
                            {
                                // Example: prices "12.5" and "9" compare as 12.5 > 9, so the 9
                                // dish comes first; PRICE_HIGH swaps the arguments to reverse
                                // this.
                                return Float.valueOf(d1.getPrice()).compareTo(Float.valueOf(d2.getPrice()));
                            }
                            else if (option.equalsIgnoreCase(Constant.PRICE_HIGH))
                            {
                                return Float.valueOf(d2.getPrice()).compareTo(Float.valueOf(d1.getPrice()));
                            }
                            else if (option.equalsIgnoreCase(Constant.NAME_ASCENDING))
                            {
                                // Names compare with String.compareTo on the current-language
                                // value, which is case-sensitive: "Zeta" sorts before "apple".
                                return String.valueOf(Utility.getCurrentLanguageValue(d1.getName()))
                                        .compareTo(String.valueOf(Utility.getCurrentLanguageValue(d2.getName())));
                            }
                            else if (option.equalsIgnoreCase(Constant.NAME_DESCENDING))
                            {
                                return String.valueOf(Utility.getCurrentLanguageValue(d2.getName()))
                                        .compareTo(String.valueOf(Utility.getCurrentLanguageValue(d1.getName())));
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            return ZERO;
                        }
                        // An option that matches none of the four constants leaves the order
                        // unchanged.
                        return ZERO;
                    }
                });
            }
        }

        // Page index kept across the adapter swap and restored at the end.
        int pos = pager.getCurrentItem();

        // The sorted copy is put in right-to-left order, the same as in setupTabs.
        if (Utility.isLayoutRtl(getContext()) != workingSection.reversed)
        {
            Collections.reverse(workingSection.getAll_sub_section());
            workingSection.reversed = !workingSection.reversed;
        }

        // Same rebuild as setupTabs, but without the cart bar update and without the right-to-left
        // jump to the last page, since the saved index is restored instead.
        SubSectionPagerAdapter adapter = new SubSectionPagerAdapter(getChildFragmentManager(), Global.RESTAURANT,
                ZERO, workingSection.getAll_sub_section());
        pager.setAdapter(adapter);

        tabLayout.setupWithViewPager(pager);

        for (int i=ZERO; i<workingSection.getAll_sub_section().size(); i++)
        {
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tab, null);
            TextView view = tabView.findViewById(R.id.tab_text);
            view.setText(Utility.getCurrentLanguageValue(workingSection.getAll_sub_section()
                    .get(i).getName()));
            view.setGravity(Gravity.CENTER);
            tabLayout.getTabAt(i).setCustomView(tabView);
        }

        pager.setCurrentItem(pos);
    }

    /* (non-Javadoc)
     * @see com.alrino.blinklibrary.api.ApiClient2.ApiCallback#onApiResponse(int, java.lang.Object)
     */
    @Override
    public void onApiResponse(int code,
                              Object object)
    {
        // Returns early when the fragment has no activity, since the toasts below need one.
        if (getActivity() == null)
        {
            return;
        }

        try
        {
            switch (code)
            {
                // Section data received
                case 21:

                    SectionResponse response = (SectionResponse) object;

                    // The status is compared as text; only "200" counts as success.
                    if (response.getStatus().equalsIgnoreCase("200"))
                    {
                        // The sub-section list is rebuilt from the first data entry, keeping only
                        // sub-sections with at least one dish, and each kept dish list passes
                        // through setBranchDishStatus first. Example: 3 sub-sections with 5, 0 and
                        // 2 dishes give 2 tabs.
                        originalSection.setAll_sub_section(new ArrayList<AllSubSection>());

                        for (AllSubSection subSection : response.getData().get(ZERO).getAll_sub_section())
                        {
                            if (subSection.getDish().size() > ZERO)
                            {
                                subSection.setDish(Utility.setBranchDishStatus(subSection
                                        .getDish()));
                                originalSection.getAll_sub_section().add(subSection);
                            }
                        }

                        // When no sort is active, workingSection is this same object, so setupTabs
                        // shows the new list.
                        setupTabs();

                        noteText.setVisibility(View.GONE);
                    }
                    else
                    {
                        // A non-200 status shows the note text and builds no tabs.
                        noteText.setVisibility(View.VISIBLE);
                    }
                    break;

                // Error message received
                case 0:

                    // Code 0 carries a message String. It is shown in the error text and a toast,
                    // and the refresh layout appears so that btn_refresh can retry.
                    noteText.setVisibility(View.GONE);
                    errorText.setText((String) object);
                    refreshLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), (String) object, Toast.LENGTH_SHORT).show();

                    break;
            }
        }
        catch (Exception e)
        {
            // Any exception, such as a failed cast or missing data, shows Constant.CATCH_ERROR the
            // same way as code 0.
            noteText.setVisibility(View.GONE);
            errorText.setText(Constant.CATCH_ERROR);
            refreshLayout.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
        }
        // Runs after every code, known or not, and after the catch, closing the HUD opened for the
        // request.
        progressHud.dismiss();
    }

}
