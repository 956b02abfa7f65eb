package com.alrino.blinklibrary.api;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Utility class to store a list in a HashMap and start a new list.
 */
public final class MapListUtil {
    /**
     * Puts the given list into the map under the key, then returns a new list with the given
     * initial capacity that already holds the given value.
     */
    public static ArrayList putAndCreateList(
            int key,
            HashMap map,
            ArrayList objectList,
            int initialCapacity,
            String firstValue) {

        // Stores the old list as is and replaces any list already under the key. Example: key 3,
        // capacity 4 and value "x" return ["x"].
        map.put(key, objectList);
        objectList = new ArrayList(initialCapacity);
        objectList.add(firstValue);
        return objectList;
    }
}
