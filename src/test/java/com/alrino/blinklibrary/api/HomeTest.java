/*
 * Starts MainActivity on the home screen, waits until the offer pager and the trending list have
 * adapters, and checks where taps lead. An offer opens its dish, its brand's page, or nothing; a
 * trending row's "View all" opens its full list, and a row's dish opens the dish screen. The main
 * looper's clock is advanced to check the offers' auto-scroll and its pause while an offer is
 * touched.
 */
package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.AppTest;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.models.order.Dishes;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The home screen's offers and trending rows, and a brand's page, from the app's start. */
public class HomeTest extends AppTest {
    MainActivity activity;

    HomeFragment home() {
        // A new activity is built on each call and kept in the field, because screen() reads its
        // fragment manager.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) screen();
        waitFor(() -> home.offerPager.getAdapter() != null && home.trendingList.getAdapter() != null);
        return home;
    }

    Fragment screen() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Taps the offer shown at the pager's current page. */
    void tapOffer(HomeFragment home) {
        // A fixed 800 by 300 layout gives the pages real positions. The shown page is then the
        // child whose left edge equals the pager's scroll position.
        home.offerPager.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        home.offerPager.layout(0, 0, 800, 300);
        View page = null;
        for (int i = 0; i < home.offerPager.getChildCount(); i++) {
            if (home.offerPager.getChildAt(i).getLeft() == home.offerPager.getScrollX()) {
                page = home.offerPager.getChildAt(i);
            }
        }
        page.findViewById(R.id.imageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offersOpenTheirDishOrBrandAndPauseWhileTouched() {
        HomeFragment home = home();
        // the first offer has a dish
        tapOffer(home);
        // The dish screen carries its dish as the serializable argument DISH.
        assertEquals("d1", ((Dishes) screen().getArguments().getSerializable("DISH")).getId());
        activity.getSupportFragmentManager().popBackStackImmediate();
        // the second has only a brand
        home.offerPager.setCurrentItem(2, false);
        // Pager position 1 shows the first offer, so positions 2 and 3 pick the second and third.
        tapOffer(home);
        assertTrue(screen() instanceof BrandFragment);
        BrandFragment brand = (BrandFragment) screen();
        // Every dish on the brand page belongs to the offer's brand.
        waitFor(() -> !brand.dishes.isEmpty());
        for (Dishes dish : brand.dishes) {
            assertEquals("Sweet Corner", dish.getBrand_name());
        }
        activity.getSupportFragmentManager().popBackStackImmediate();
        // the third has neither
        home.offerPager.setCurrentItem(3, false);
        tapOffer(home);
        assertTrue(screen() instanceof HomeFragment);

        // auto-scroll: pages on, stops while touched, goes on when lifted
        home.offerPager.setCurrentItem(1, false);
        int page = 1;
        // Six seconds of idle time advances the pager by one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(page + 1, home.offerPager.getCurrentItem());
        View image = home.offerPager.getChildAt(0).findViewById(R.id.imageView);
        long now = SystemClock.uptimeMillis();
        // While a press is held on the page image, even 12 seconds bring no advance. After the
        // release, 6 seconds advance one more page, to page + 2.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(page + 1, home.offerPager.getCurrentItem());
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(page + 2, home.offerPager.getCurrentItem());
    }

    @Test
    public void trendingRowsAndViewAll() {
        HomeFragment home = home();
        RecyclerView rows = laidOut(home.trendingList);
        // Two trending rows. The second row's own list holds two dishes, the first of them the
        // wrap.
        assertEquals(2, rows.getChildCount());
        View second = rows.getChildAt(1);
        assertEquals("New this week", ((TextView) second.findViewById(R.id.text_name)).getText().toString());
        RecyclerView dishes = laidOut(second.findViewById(R.id.recycler_view_category));
        assertEquals(2, dishes.getAdapter().getItemCount());
        assertEquals("Falafel Wrap", ((TextView) dishes.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
        // "View all" opens the row's full list, a row's dish the dish screen
        rows.getChildAt(0).findViewById(R.id.text_view).performClick();
        DishListFragment all = (DishListFragment) screen();
        // The full list of the first row holds four dishes, with d8 third.
        assertEquals(4, all.dishes.size());
        assertEquals("d8", all.dishes.get(2).getId());
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Popping back rebuilds the home view, so the test waits for a new adapter before tapping
        // the second row's first dish, d6.
        waitFor(() -> home.trendingList.getAdapter() != null);
        laidOut(laidOut(home.trendingList).getChildAt(1).findViewById(R.id.recycler_view_category)).getChildAt(0).performClick();
        assertEquals("d6", ((Dishes) screen().getArguments().getSerializable("DISH")).getId());
    }
}
