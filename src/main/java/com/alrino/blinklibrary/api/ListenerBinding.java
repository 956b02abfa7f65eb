package com.alrino.blinklibrary.api;

/**
 * Binds a trending adapter, an index and a dish adapter to the aggregator listener contract.
 */
public class ListenerBinding implements Aggregator.Listener {

    public final TrendingAdapter trendingAdapter;
    public final int index;
    public final Aggregator dishAdapter;

    public ListenerBinding(TrendingAdapter trendingAdapter, int index, Aggregator dishAdapter) {
        this.trendingAdapter = trendingAdapter;
        this.index = index;
        this.dishAdapter = dishAdapter;
    }

}
