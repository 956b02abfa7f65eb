/*
 * An abstract holder of flaggable items, where subclasses decide how a FlagState changes the
 * counted items.
 */
package com.alrino.blinklibrary.api;

/**
 * Holds the first itemCount items of an array, to which a flag state is applied.
 */
public abstract class ItemFlagBase {
    /**
     * Only items[0] up to items[itemCount - 1] count, so the array may be longer than itemCount.
     */
    public int itemCount;
    public FlaggedItem[] items;

    public abstract void apply(FlagState flagState);

    /** The state applied to the items. */
    public static class FlagState {
    }

    /** An item that can be flagged. */
    public static class FlaggedItem {
        public boolean flagged;
    }
}
