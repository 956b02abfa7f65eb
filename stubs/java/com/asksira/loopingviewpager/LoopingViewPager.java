/*
 * Stand-in for the LoopingViewPager library (not served by the registries here): a ViewPager whose
 * pages never end (see LoopingPagerAdapter), which tells an IndicatorPageChangeListener the list
 * position shown, and which pages on by itself every 5 s from resumeAutoScroll() to pauseAutoScroll().
 */
package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopingViewPager extends ViewPager {
    private IndicatorPageChangeListener indicatorListener;
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            setCurrentItem(getCurrentItem() + 1);
            postDelayed(this, 5000);
        }
    };

    /**
     * The stub reads none of the library's layout attributes, such as isInfinite, autoScroll or
     * scrollInterval. It only passes attrs to ViewPager, so auto-scrolling starts only through
     * resumeAutoScroll and always steps every 5000 ms. The library takes these settings from the
     * XML.
     */
    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (indicatorListener != null) {
                    indicatorListener.onIndicatorProgress(adapter().getListPosition(position), offset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicatorListener != null) {
                    indicatorListener.onIndicatorPageChange(adapter().getListPosition(position));
                }
            }

            // Once a scroll settles on a copy at either end, the real page takes its place.
            @Override
            public void onPageScrollStateChanged(int state) {
                int last = adapter().getCount() - 1;
                if (state == SCROLL_STATE_IDLE && adapter().isInfinite && getCurrentItem() == 0) {
                    setCurrentItem(last - 1, false);
                } else if (state == SCROLL_STATE_IDLE && adapter().isInfinite && getCurrentItem() == last) {
                    setCurrentItem(1, false);
                }
            }
        });
    }

    private LoopingPagerAdapter<?> adapter() {
        return (LoopingPagerAdapter<?>) getAdapter();
    }

    /** Shows the first item, which a looping adapter puts on page 1. */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        setCurrentItem(((LoopingPagerAdapter<?>) adapter).isInfinite ? 1 : 0, false);
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener listener) {
        indicatorListener = listener;
    }

    public void pauseAutoScroll() {
        removeCallbacks(autoScroll);
    }

    public void resumeAutoScroll() {
        removeCallbacks(autoScroll);
        postDelayed(autoScroll, 5000);
    }

    public interface IndicatorPageChangeListener {
        void onIndicatorPageChange(int newIndicatorPosition);

        void onIndicatorProgress(int selectingPosition, float progress);
    }
}
