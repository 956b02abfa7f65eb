/*
 * Adds a bubbleView field to FastScrollHelper; nothing here sets or reads it.
 */
package com.alrino.blinklibrary.api;

import android.view.View;

/**
 * The fast scroller's view provider whose bubble shows and hides with the default animators.
 */
public class DefaultFastScrollHelper extends FastScrollHelper {
    public View bubbleView;
}
