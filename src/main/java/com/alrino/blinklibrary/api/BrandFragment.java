package com.alrino.blinklibrary.api;

/**
 * A brand's page, listing the brand's dishes; the brand's name is the "BRAND" argument.
 */
public class BrandFragment extends DishListFragment {
}
