/*
 * Holds a fixed array of five attribute resource ids as a constant.
 */
package com.alrino.blinklibrary.api;

public final class StyleableIds {

    public static final int[] ATTRIBUTE_IDS = new int[]{2130904102, 2130904103,
            2130904104, 2130904105, 2130904106};


}
