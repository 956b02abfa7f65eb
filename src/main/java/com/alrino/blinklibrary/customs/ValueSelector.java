/*
 * Inflates view_value_selector into itself and wires its two buttons and count field to a
 * SelectorListener. setCount only rewrites the text and never calls the listener, so the owner can
 * redraw without setting off another change.
 */
package com.alrino.blinklibrary.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrino.blinklibrary.R;

/**
 * A quantity stepper: minus and plus buttons around a count that can also be typed. It tells its
 * listener what was asked; the owner changes the cart and then sets the count shown.
 */
public class ValueSelector extends LinearLayout {
    private final TextView counter;
    private SelectorListener listener;

    public ValueSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_value_selector, this);
        counter = findViewById(R.id.edit_count);
        // The listener must be set before a button is pressed, because the click calls it
        // directly.
        findViewById(R.id.btn_plus).setOnClickListener(v -> listener.onClickButton(true));
        // A count never goes below zero.
        findViewById(R.id.btn_minus).setOnClickListener(v -> {
            if (getCount() > 0) {
                listener.onClickButton(false);
            }
        });
        // A typed count is taken when the keyboard's action is pressed; an empty field is no count.
        counter.setOnEditorActionListener((v, actionId, event) -> {
            if (counter.length() > 0) {
                listener.onCounterChanged(counter.getText().toString());
            }
            // Returns false, so the editor action is not consumed and the keyboard's own handling
            // still runs.
            return false;
        });
    }

    public void setCount(int count) {
        counter.setText(String.valueOf(count));
    }

    public int getCount() {
        // Expects digits only; an empty field reads as 0, so minus does nothing there.
        return counter.length() == 0 ? 0 : Integer.parseInt(counter.getText().toString());
    }

    public void setOnCountListener(SelectorListener listener) {
        this.listener = listener;
    }

    /**
     * What the selector asks of its owner.
     */
    public interface SelectorListener {
        void onClickButton(boolean increment);

        void onCounterChanged(String number);
    }
}
