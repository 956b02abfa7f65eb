package com.alrino.blinklibrary.api;

/**
 * Binds a presenter and an index to the aggregator listener contract.
 */
public class ListenerBinding implements Aggregator.Listener {

    public final TrendingAdapter presenter;
    public final int index;
    public final Aggregator delegate;

    public ListenerBinding(TrendingAdapter presenter, int index, Aggregator delegate) {
        this.presenter = presenter;
        this.index = index;
        this.delegate = delegate;
    }

}
