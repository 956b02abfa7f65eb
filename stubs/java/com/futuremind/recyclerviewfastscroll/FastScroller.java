/*
 * Stand-in for the recyclerviewfastscroll library's FastScroller (not served by the registries
 * here): the scroller view beside a RecyclerView, with only what the project calls.
 */
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.widget.LinearLayout;

public class FastScroller extends LinearLayout {
    /**
     * The stub draws nothing and has no AttributeSet constructor, so it can't be inflated from a
     * layout. The library's view also has constructors that take an AttributeSet.
     */
    public FastScroller(Context context) {
        super(context);
    }
}
