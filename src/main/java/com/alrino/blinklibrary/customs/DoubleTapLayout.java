/*
 * Wraps a map view and feeds its touches to a GestureDetector. A double tap sends a local
 * broadcast with the action "EVENT_UPDATE" and a BroadcastEvent under "EVENT", so only receivers
 * in this app get it.
 */
package com.alrino.blinklibrary.customs;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.api.BroadcastEvent;

/**
 * A map's container: a double tap on the map sends the "double_tapped_map" event, which zooms it
 * in. Every touch still goes on to the map.
 */
public class DoubleTapLayout extends FrameLayout {
    private final GestureDetector detector;

    public DoubleTapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Takes the touch down, so the rest of the gesture reaches this view too.
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(
                        new Intent("EVENT_UPDATE").putExtra("EVENT", new BroadcastEvent("double_tapped_map")));
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The non-short-circuit | runs both sides every time, so the map gets each event and the
        // detector also sees each one. With ||, the detector would miss events the map had already
        // handled.
        return super.dispatchTouchEvent(event) | detector.onTouchEvent(event);
    }
}
