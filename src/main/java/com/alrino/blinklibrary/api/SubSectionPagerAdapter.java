/*
 * Builds pages on demand from the sub-section list given at construction, titled with each name in
 * the current language. restaurant and type are stored alongside.
 */
package com.alrino.blinklibrary.api;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alrino.blinklibrary.models.category.Restaurant;
import com.alrino.blinklibrary.models.order.AllSubSection;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per sub-section of the menu, each listing its dishes.
 */
public class SubSectionPagerAdapter extends FragmentStatePagerAdapter {
    public final Restaurant restaurant;
    public final int type;
    public final List<AllSubSection> subSections;

    public SubSectionPagerAdapter(FragmentManager fm, Restaurant restaurant, int type, List<AllSubSection> subSections) {
        // With this behaviour only the page on screen reaches the resumed state; the neighbouring
        // pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.restaurant = restaurant;
        this.type = type;
        this.subSections = subSections;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets its own copy of the dishes, so the page's list is not shared with the
        // sub-section's list.
        return DishListFragment.newInstance(new ArrayList<>(subSections.get(position).getDish()));
    }

    @Override
    public int getCount() {
        return subSections.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Utility.getCurrentLanguageValue(subSections.get(position).getName());
    }
}
