/*
 * Shows a one-based page counter in a TextView as the looping pager's indicator moves, for example
 * position 2 of 7 items reads "3/7". The size is read from the list at each change. Progress
 * callbacks do nothing, and the host argument is not stored.
 */
package com.alrino.blinklibrary.api;

import android.text.TextUtils;
import android.widget.TextView;

import com.asksira.loopingviewpager.LoopingViewPager;

import java.util.ArrayList;

public class PageCounterListener implements LoopingViewPager.IndicatorPageChangeListener {

    public final TextView counterView;

    public final ArrayList items;

    public PageCounterListener(ViewHost host, TextView counterView, ArrayList items) {
        this.counterView = counterView;
        this.items = items;
    }

    @Override
    public void onIndicatorPageChange(int newIndicatorPosition) {
        counterView.setText(TextUtils.concat(String.valueOf(newIndicatorPosition + 1), "/", String.valueOf(items.size())));
    }

    @Override
    public void onIndicatorProgress(int selectingPosition, float progress) {
    }
}
