/*
 * Keeps references to the home fragment and the offer list given by the caller, and copies
 * neither.
 */
package com.alrino.blinklibrary.api;

import java.util.List;

/**
 * Receives taps on the home screen's offers.
 */
public class SplashOfferClickHandler implements SplashOfferPagerAdapter.OnSplashOfferClickListener {
    public final HomeFragment homeFragment;
    public final List<?> offers;

    public SplashOfferClickHandler(HomeFragment homeFragment, List<?> offers) {
        this.homeFragment = homeFragment;
        this.offers = offers;
    }
}
