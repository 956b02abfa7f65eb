/*
 * Exercises the small helper classes of the api package under Robolectric, one test each. Every
 * test builds its helper directly and checks it through fields and return values. Several tests
 * run the main looper by hand with idle or idleFor, because posted work, filter results and
 * animations happen only when the looper runs. Where a helper runs work on another thread, latches
 * or future waits with a five-second limit make a stuck executor fail the test instead of hanging
 * it.
 */
package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModel;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.google.android.gms.internal.measurement.zzbl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The standalone Android helpers, each through its own class. */
@RunWith(RobolectricTestRunner.class)
public class AndroidHelpersTest {
    /**
     * The Robolectric application, used as the context for the views, adapters and resources built
     * here.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Queues three tasks on the shared instance, the second of which throws, and checks that the
     * third still runs on the same thread as the first and that the failure was logged.
     */
    @Test
    public void taskExecutorRunsOneAtATimeAndSurvivesAThrowingTask() throws Exception {
        List<String> order = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor executor = TaskExecutor.primaryInstance;
        executor.execute(() -> order.add("first:" + Thread.currentThread().getName()));
        executor.execute(() -> {
            throw new IllegalStateException("boom");
        });
        executor.execute(() -> {
            order.add("third:" + Thread.currentThread().getName());
            done.countDown();
        });
        // The latch opens only after the third task has run, so passing this wait shows the
        // executor survived the throwing task.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(2, order.size());
        // substring(6) strips "first:" and "third:", both six characters long, and leaves the
        // thread names, which must match because one worker ran both.
        assertEquals(order.get(0).substring(6), order.get(1).substring(6));
        assertTrue(ShadowLog.getLogsForTag("hmsSdk").get(0).msg.startsWith("InnerTask"));
        // A maximum pool size of one is what makes all tasks share that single worker.
        assertEquals(1, executor.executor.getMaximumPoolSize());
    }

    /**
     * Pool sizes follow the core count: 8 cores give a core size of 9 and a maximum of 17.
     */
    @Test
    public void appExecutorsRunOnTheirThreads() throws Exception {
        int cores = Runtime.getRuntime().availableProcessors();
        assertEquals(cores + 1, AppExecutors.corePoolSize);
        assertEquals(cores * 2 + 1, AppExecutors.maxPoolSize);
        List<String> ran = new ArrayList<>();
        AppExecutors.instance.mainExecutor.execute(() -> ran.add("main"));
        BackgroundExecutors.instance.directExecutor.execute(() -> ran.add("direct"));
        // The direct executor runs the task at once on the calling thread, while the main executor
        // only posts it, so only "direct" is there until the looper is idled.
        assertEquals(Arrays.asList("direct"), ran);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("direct", "main"), ran);
        // disk or network work runs on a worker, off the main thread
        AtomicReference<Thread> io = new AtomicReference<>();
        CountDownLatch ioDone = new CountDownLatch(1);
        BackgroundExecutors.instance.ioExecutor.execute(() -> {
            io.set(Thread.currentThread());
            ioDone.countDown();
        });
        assertTrue(ioDone.await(5, TimeUnit.SECONDS));
        // Compared by identity: the io task's thread must not be the main looper's thread.
        assertTrue(io.get() != Looper.getMainLooper().getThread());
        AtomicReference<Thread> worker = new AtomicReference<>();
        // get waits for the submitted task and throws TimeoutException if it takes longer than
        // five seconds.
        BackgroundExecutors.instance.backgroundExecutor.submit(() -> worker.set(Thread.currentThread())).get(5, TimeUnit.SECONDS);
        assertTrue(worker.get() != Thread.currentThread());
    }

    /**
     * Filter results are published through the main looper, hence the idle after each filter. "ab"
     * keeps "Cab" and "ABC" in their original order, so "ABC" is at index 1; "xyz" keeps none; the
     * empty text brings back all three.
     */
    @Test
    public void filterableAdapterMatchesSubstringsIgnoringCase() {
        List<String> items = new ArrayList<>(Arrays.asList("Cab", "ABC", "dog"));
        FilterableArrayAdapter<String> adapter = new FilterableArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        adapter.getFilter().filter("ab");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getCount());
        assertEquals("ABC", adapter.getItem(1));
        adapter.getFilter().filter("xyz");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getCount());
        adapter.getFilter().filter("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, adapter.getCount());
        // After the empty filter, the adapter counts the very list it was given, so an item added
        // to that list is seen without filtering again.
        items.add("crab");
        assertEquals(4, adapter.getCount());
    }

    /**
     * getNamedInt returns the array's value, 7, for max, which the set has, and the default, 3,
     * for progress, which it lacks; the index argument is the position in attrs, 2 for max.
     */
    @Test
    public void typedArrayUtilsReadOnlyNamedAttributes() {
        Resources res = context.getResources();
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.max, "7")
                .addAttribute(android.R.attr.textColor, "#ff0000")
                .addAttribute(android.R.attr.tint, "@android:color/primary_text_dark")
                .build();
        org.xmlpull.v1.XmlPullParser parser = (org.xmlpull.v1.XmlPullParser) set;
        // sorted by id, as obtainAttributes needs
        int[] attrs = {android.R.attr.textColor, android.R.attr.tint, android.R.attr.max, android.R.attr.text, android.R.attr.color};
        TypedArray a = TypedArrayUtils.obtainStyledAttributes(res, null, set, attrs);
        assertEquals(7, TypedArrayUtils.getNamedInt(a, parser, "max", 2, 3));
        assertEquals(3, TypedArrayUtils.getNamedInt(a, parser, "progress", 2, 3));
        assertNull(TypedArrayUtils.getNamedString(a, parser, "text", 3));
        // A plain color value comes back as a single color, a color resource reference comes back
        // as a stateful list, and color, which is absent at index 4, gives the default blue.
        assertEquals(Color.RED, TypedArrayUtils.inflateComplexColor(a, parser, null, "textColor", 0, Color.BLUE).color);
        ComplexColor states = TypedArrayUtils.inflateComplexColor(a, parser, null, "tint", 1, Color.BLUE);
        assertNotNull(states.colorStateList);
        assertTrue(states.colorStateList.isStateful());
        assertEquals(Color.BLUE, TypedArrayUtils.inflateComplexColor(a, parser, null, "color", 4, Color.BLUE).color);
        // recycle hands the typed array back to be reused, so it must not be read after this.
        a.recycle();
    }

    /**
     * The smallest subclasses needed to build a query: Query passes a new Dao, a fixed SQL text
     * and no arguments to AbstractQuery.
     */
    static class Dao extends DaoBase<String, Long> {
    }

    static class Query extends AbstractQuery<String> {
        Query() {
            super(new Dao(), "SELECT 1", new String[0]);
        }
    }

    @Test
    public void abstractQueryIsBoundToItsThread() throws Exception {
        // toStringArray keeps null as null and turns the other values into strings, 1 into "1" and
        // 'x' into "x".
        assertEquals(Arrays.asList("1", null, "x"), Arrays.asList(AbstractQuery.toStringArray(new Object[]{1, null, 'x'})));
        Query query = new Query();
        // The query's helper points at the same Dao the query was built with.
        assertSame(query.dao, query.helper.dao);
        // Passes on the test's thread, where the query was built; on the second thread it throws
        // DaoRuntimeException, and that thread records the exception.
        query.checkThread();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread other = new Thread(() -> {
            try {
                query.checkThread();
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        other.start();
        // join makes sure the other thread has finished and stored any failure before it is
        // checked.
        other.join();
        assertTrue(failure.get() instanceof DaoRuntimeException);
    }

    /**
     * Removing a callback also detaches its observer from the lifecycle, so the ON_START sent
     * after the removal reaches nothing.
     */
    @Test
    public void callbackDispatcherDetachesTheLifecycleObserver() {
        LifecycleOwner owner = () -> null;
        LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(owner);
        List<Lifecycle.Event> events = new ArrayList<>();
        LifecycleEventObserver observer = (source, event) -> events.add(event);
        int[] emptyRuns = {0};
        // The runnable counts its calls: it runs once for each removeObserver call here, both
        // times with no observers left, including the removal of a callback that was never added.
        CallbackDispatcher dispatcher = new CallbackDispatcher(() -> emptyRuns[0]++);
        ARCallback callback = new ARCallback() { };
        dispatcher.observers.add(callback);
        // Building the entry attaches the observer to the lifecycle, since the observer receives
        // ON_CREATE without being registered any other way.
        dispatcher.observerMap.put(callback, new CallbackDispatcher.ObserverEntry(lifecycle, observer));
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        assertEquals(Arrays.asList(Lifecycle.Event.ON_CREATE), events);
        dispatcher.removeObserver(callback);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertEquals(1, events.size());
        assertTrue(dispatcher.observers.isEmpty());
        dispatcher.removeObserver(new ARCallback() { });
        assertEquals(2, emptyRuns[0]);
    }

    public static class ScreenModel extends AndroidViewModel {
        public ScreenModel(Application application) {
            super(application);
        }
    }

    public static class PlainModel extends ViewModel {
    }

    public static class BadModel extends AndroidViewModel {
        public BadModel() {
            super(null);
        }
    }

    /**
     * The factory passes the application to AndroidViewModel subclasses, builds plain ViewModels,
     * and reports a model it can't build with a RuntimeException whose message starts with "Cannot
     * create an instance of".
     */
    @Test
    public void appViewModelFactoryHandsTheApplicationOn() {
        Application app = RuntimeEnvironment.getApplication();
        AppViewModelFactory factory = new AppViewModelFactory(app);
        assertSame(app, factory.create(ScreenModel.class).getApplication());
        assertNotNull(factory.create(PlainModel.class));
        try {
            factory.create(BadModel.class);
            // Reached only if create returned. AssertionError is an Error, not a RuntimeException,
            // so the catch below lets it through and the test fails.
            throw new AssertionError();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().startsWith("Cannot create an instance of"));
        }
    }

    /**
     * setLeftTopRightBottom sets all four edges, so the width is 30 minus 1, which is 29, and the
     * height is 40 minus 2, which is 38; transition alpha is kept apart from the view's alpha,
     * which stays 1.
     */
    @Test
    public void viewBoundsAndTransitionAlpha() {
        View view = new View(context);
        ViewCompatHelper.setLeftTopRightBottom(view, 1, 2, 30, 40);
        assertEquals(29, view.getWidth());
        assertEquals(38, view.getHeight());
        ViewCompatHelper.transitionAlphaProperty.set(view, 0.25f);
        assertEquals(0.25f, ViewCompatHelper.getTransitionAlpha(view), 0);
        assertEquals(1f, view.getAlpha(), 0);
        ViewLayoutBase legacy = new LegacyImpl();
        legacy.setBounds(view, 5, 5, 10, 20);
        // LegacyImpl sets the bounds too, giving a height of 20 minus 5, which is 15.
        assertEquals(15, view.getHeight());
        ViewLayoutBase plain = new ViewLayoutBase();
        // The plain ViewLayoutBase sets the bounds and writes the transition alpha to the view's
        // own alpha.
        plain.setBounds(view, 0, 0, 8, 8);
        plain.setTransitionAlpha(view, 0.5f);
        assertEquals(8, view.getWidth());
        assertEquals(0.5f, view.getAlpha(), 0);
    }

    /**
     * With no action mode view, the top inset of 50 passes through. Once a visible view is
     * attached, the dispatcher moves the 50 into that view's top margin and passes on a top of 0,
     * with the left, right and bottom insets 1, 3 and 4 unchanged. Making the view GONE lets the
     * 50 through again.
     */
    @Test
    public void insetsDispatcherReplacesOnlyTheTopInset() {
        View content = new View(context);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(androidx.core.graphics.Insets.of(1, 50, 3, 4)).build();
        StatusGuardDelegate guard = new StatusGuardDelegate();
        WindowInsetsDispatcher dispatcher = new WindowInsetsDispatcher(guard);
        assertEquals(50, dispatcher.onApplyWindowInsets(content, insets).getSystemWindowInsetTop());
        FrameLayout parent = new FrameLayout(context);
        guard.actionModeView = new View(context);
        // Adding the view to a FrameLayout gives it margin layout params, which the cast below
        // needs.
        parent.addView(guard.actionModeView, new FrameLayout.LayoutParams(10, 10));
        WindowInsetsCompat result = dispatcher.onApplyWindowInsets(content, insets);
        assertEquals(0, result.getSystemWindowInsetTop());
        assertEquals(Arrays.asList(1, 3, 4), Arrays.asList(result.getSystemWindowInsetLeft(), result.getSystemWindowInsetRight(), result.getSystemWindowInsetBottom()));
        assertEquals(50, ((ViewGroup.MarginLayoutParams) guard.actionModeView.getLayoutParams()).topMargin);
        guard.actionModeView.setVisibility(View.GONE);
        assertEquals(50, dispatcher.onApplyWindowInsets(content, insets).getSystemWindowInsetTop());
    }

    /**
     * The bubble shows at once and hides after a 1000 ms delay. Cancelling the hide leaves it
     * visible, while a hide left to run for two seconds, past the delay, makes it INVISIBLE.
     */
    @Test
    public void fastScrollBubbleHidesUnlessCancelled() {
        DefaultFastScrollHelper helper = new DefaultFastScrollHelper();
        helper.fastScroller = new FastScroller(context);
        helper.bubbleView = new TextView(context);
        assertSame(context, helper.getContext());
        assertNull(helper.getDefaultAnimator());
        BubbleBehavior behavior = helper.getShowHideAnimator();
        // The same behaviour object comes back on every call, so it is built once and kept.
        assertSame(behavior, helper.getShowHideAnimator());
        RevealAnimator animator = behavior.animator;
        assertEquals(1000, animator.hideAnimator.getStartDelay());
        animator.showAnimator.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, helper.bubbleView.getAlpha(), 0);
        animator.hideAnimator.start();
        animator.hideAnimator.cancel();
        assertEquals(View.VISIBLE, helper.bubbleView.getVisibility());
        animator.hideAnimator.start();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, helper.bubbleView.getVisibility());
        helper.bubbleView.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        // With the bubble measured at 200 by 60, a pivot fraction of 0.5 puts pivotX at 100, and
        // pivotY sits at the full height of 60.
        animator.pivotXFraction = 0.5f;
        animator.updatePivot();
        assertEquals(100f, helper.bubbleView.getPivotX(), 0);
        assertEquals(60f, helper.bubbleView.getPivotY(), 0);
    }

    /**
     * newView inflates through the adapter's own inflater and layoutId, and with no separate
     * drop-down layout given, dropDownLayoutId equals layoutId. getView moves the cursor to row 1
     * before binding, so column 1 shows the second row's name, "b".
     */
    @Test
    public void cursorAdapterKeepsItsCursorLayoutIdsAndInflater() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "name"});
        cursor.addRow(new Object[]{1, "a"});
        cursor.addRow(new Object[]{2, "b"});
        BaseCursorAdapter adapter = new BaseCursorAdapter(context, android.R.layout.simple_list_item_1, cursor, false) {
            @Override
            public View newView(Context c, Cursor cur, ViewGroup parent) {
                return inflater.inflate(layoutId, parent, false);
            }

            @Override
            public void bindView(View view, Context c, Cursor cur) {
                ((TextView) view).setText(cur.getString(1));
            }
        };
        assertEquals(2, adapter.getCount());
        assertEquals(adapter.layoutId, adapter.dropDownLayoutId);
        assertEquals("b", ((TextView) adapter.getView(1, null, new FrameLayout(context))).getText().toString());
        cursor.close();
    }

    /**
     * putAndCreateList stores the old list under key 3 and returns a new list holding only "x".
     */
    @Test
    public void smallHelpers() {
        HashMap<Integer, Object> map = new HashMap<>();
        ArrayList<String> old = new ArrayList<>(Arrays.asList("a"));
        ArrayList<?> fresh = MapListUtil.putAndCreateList(3, map, old, 4, "x");
        assertSame(old, map.get(3));
        assertEquals(Arrays.asList("x"), fresh);

        FlagHolder flags = new FlagHolder();
        // combinedFlags ORs both fields, so 0x1 | 0x4 is 0x5; clearFlag(1) clears the secondary
        // field and leaves 0x1, and clearFlag(2) clears the primary field and leaves 0x4.
        flags.primaryFlag = 0x1;
        flags.secondaryFlag = 0x4;
        assertEquals(0x5, flags.combinedFlags());
        flags.clearFlag(1);
        assertEquals(0x1, flags.combinedFlags());
        flags.secondaryFlag = 0x4;
        flags.clearFlag(2);
        assertEquals(0x4, flags.combinedFlags());

        // A ModeHolder built without arguments is not in single mode, while one built with 1 is.
        assertFalse(new ModeHolder().isSingleMode());
        assertTrue(new ModeHolder(1).isSingleMode());

        ItemFlagger flagger = new ItemFlagger();
        flagger.items = new ItemFlagBase.FlaggedItem[]{new ItemFlagBase.FlaggedItem(), null, new ItemFlagBase.FlaggedItem()};
        // itemCount of 2 limits apply to the first two slots and passes over the null at index 1,
        // so the item at index 2 stays unflagged.
        flagger.itemCount = 2;
        flagger.apply(null);
        assertTrue(flagger.items[0].flagged);
        assertFalse(flagger.items[2].flagged);

        IntentStack stack = new IntentStack(context);
        stack.intents.add(new Intent("a"));
        stack.intents.add(new Intent("b"));
        // The stack's iterator removes from the backing intents list, so after "a" is removed the
        // list starts with "b".
        Iterator<Intent> it = stack.iterator();
        assertEquals("a", it.next().getAction());
        it.remove();
        assertEquals("b", stack.intents.get(0).getAction());

        try {
            // An ItemViewHolder built on a null view throws IllegalArgumentException; the
            // AssertionError after it is an Error, so the catch doesn't hide a missing throw.
            new ItemViewHolder(null) { };
            throw new AssertionError();
        } catch (IllegalArgumentException expected) {
        }

        EditText edit = new EditText(context);
        edit.setText("Hello");
        // textEquals ignores case and returns false for null.
        assertTrue(EditTextUtils.textEquals(edit, "hELLO"));
        assertFalse(EditTextUtils.textEquals(edit, null));
    }

    /**
     * getArgument checks the argument count for the named operation. ADD with 2 arguments returns
     * the item at index 1, NEGATE expecting 1 against 2 arguments throws with a message that
     * starts with its name, and index 2 of a two-item list throws IndexOutOfBoundsException.
     */
    @Test
    public void serviceCallHelperChecksTheArgumentCount() {
        List<Object> args = Arrays.asList("a", "b");
        assertEquals("b", ServiceCallHelper.getArgument(zzbl.ADD, 2, args, 1));
        try {
            ServiceCallHelper.getArgument(zzbl.NEGATE, 1, args, 0);
            throw new AssertionError();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("NEGATE"));
        }
        try {
            ServiceCallHelper.getArgument(zzbl.ADD, 2, args, 2);
            throw new AssertionError();
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
