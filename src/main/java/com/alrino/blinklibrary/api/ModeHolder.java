/*
 * Holds an int mode, 3 by default; isSingleMode is true only when it is 1.
 */
package com.alrino.blinklibrary.api;

public class ModeHolder {

    public int mode;

    public ModeHolder() {
        mode = 3;
    }

    public ModeHolder(int mode) {
        this.mode = mode;
    }

    public boolean isSingleMode() {
        return mode == 1;
    }
}
