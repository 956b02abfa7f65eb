/*
 * Loading is chained: onCreateView requests the restaurant, and the code 19 reply stores it in
 * Global.RESTAURANT. That reply then requests the sections, the offers (code 22) and the trending
 * rows (code 23). Each reply fills its own view, and code 20 rebuilds one button per section. All
 * navigation goes through open, which replaces the content of frameLayout and adds a HomeFragment
 * back-stack entry. The offer pager's auto scroll starts when offers arrive and pauses when the
 * view is destroyed.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.SplashOfferResponse;
import com.alrino.blinklibrary.models.TrendingResponse;
import com.alrino.blinklibrary.models.category.RestaurantResponse;
import com.alrino.blinklibrary.models.order.AllSection;
import com.alrino.blinklibrary.models.order.SectionResponse;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The main screen's first page: the offers, which page on by themselves, the trending rows, the
 * restaurant's sections, each opening its menu, the orders and the favourites.
 */
public class HomeFragment extends Fragment implements ApiClient2.ApiCallback {
    /**
     * The tag under which section menus are added, so they can be found by tag in the fragment
     * manager.
     */
    public static final String MENU_TAG = "MenuFragment";
    public ApiClient2 presenter;
    public LinearLayout sectionsLayout;
    public LoopingViewPager offerPager;
    public RecyclerView trendingList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        sectionsLayout = view.findViewById(R.id.layout_sections);
        offerPager = view.findViewById(R.id.pager_offers);
        trendingList = view.findViewById(R.id.recycler_trending);
        trendingList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Favourites open DishListFragment with only FAVOURITES set, which puts it in favourite
        // mode.
        view.findViewById(R.id.btn_favourites).setOnClickListener(v -> {
            DishListFragment favourites = new DishListFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("FAVOURITES", true);
            favourites.setArguments(arguments);
            open(favourites, null);
        });
        view.findViewById(R.id.btn_orders).setOnClickListener(v -> open(new OrderListFragment(), null));
        presenter = new ApiClient2();
        presenter.callback = this;
        // Only the restaurant is requested here. The other requests wait for its reply, because
        // the sections need the restaurant id.
        presenter.loadRestaurant();
        view.findViewById(R.id.btn_location).setOnClickListener(v -> open(new LocationSelector(), null));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Auto scroll is paused together with the view, so paging stops once the view is gone.
        offerPager.pauseAutoScroll();
        super.onDestroyView();
    }

    /**
     * Uses the parent fragment manager, so the new fragment replaces this screen in the same
     * container. The tag may be null.
     */
    public void open(Fragment fragment, String tag) {
        getParentFragmentManager().beginTransaction()
                .addToBackStack("HomeFragment")
                .replace(R.id.frameLayout, fragment, tag)
                .commit();
    }

    @Override
    public void onApiResponse(int code, Object result) {
        if (getActivity() == null) {
            return;
        }
        if (code == 19) {
            // Set before the sections are requested. DishAdapter's prices and the section buttons'
            // branch id read it later.
            Global.RESTAURANT = ((RestaurantResponse) result).getData();
            presenter.loadSections(Global.RESTAURANT.getId());
            presenter.service.offers().enqueue(presenter.new Result<>(22, false));
            presenter.service.trending().enqueue(presenter.new Result<>(23, false));
        } else if (code == 22) {
            ArrayList<SplashOfferResponse.Data> offers = new ArrayList<>(((SplashOfferResponse) result).getData());
            SplashOfferPagerAdapter adapter = new SplashOfferPagerAdapter(getContext(), offers, true);
            // The click handler gets the same offers list that the adapter shows.
            adapter.listener = new SplashOfferClickHandler(this, offers);
            offerPager.setAdapter(adapter);
            // Auto scroll starts only once there are offers to page through.
            offerPager.resumeAutoScroll();
        } else if (code == 23) {
            trendingList.setAdapter(new TrendingAdapter(new ArrayList<>(((TrendingResponse) result).getData())));
        } else if (code == 20) {
            // Clearing first means a repeated reply replaces the buttons instead of adding
            // duplicates.
            sectionsLayout.removeAllViews();
            for (AllSection section : ((SectionResponse) result).getData()) {
                Button button = new Button(getContext());
                button.setText(Utility.getCurrentLanguageValue(section.getName()));
                // The arguments are built at click time, so BRANCH_ID is read from
                // Global.RESTAURANT when the button is tapped.
                button.setOnClickListener(v -> {
                    HashMap<String, String> detail = new HashMap<>();
                    detail.put("BRANCH_ID", Global.RESTAURANT.getBranch_id());
                    MenuFragment menu = new MenuFragment();
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("DETAIL", detail);
                    arguments.putSerializable("SECTION", section);
                    menu.setArguments(arguments);
                    open(menu, MENU_TAG);
                });
                sectionsLayout.addView(button);
            }
        } else {
            // Any other code, as on failure, is taken to carry a String message.
            Toast.makeText(getActivity(), (String) result, Toast.LENGTH_SHORT).show();
        }
    }
}
