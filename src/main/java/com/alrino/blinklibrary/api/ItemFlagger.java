/*
 * Marks each non-null entry among the first itemCount slots of the inherited items array as
 * flagged.
 */
package com.alrino.blinklibrary.api;

public class ItemFlagger extends ItemFlagBase {

    @Override
    public void apply(FlagState flagState) {

        for (int index = 0; index < this.itemCount; index++) {

            FlaggedItem currentItem = this.items[index];
            if (currentItem != null) {
                currentItem.flagged = true;
            }

        }
    }
}
