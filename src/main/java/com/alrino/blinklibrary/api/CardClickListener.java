/*
 * Handles a tap on one row of the card list. It moves the single visible check mark to the tapped
 * row and tells the selection handler which card was chosen, or that a new card should be entered.
 */
package com.alrino.blinklibrary.api;

import android.view.View;

import com.alrino.blinklibrary.models.payment.CardResponse;

public class CardClickListener implements View.OnClickListener {
    public final CardListAdapter adapter;
    public final CardListAdapter.CardViewHolder holder;
    /**
     * Captured when the listener is made, so it must match the row the holder shows.
     */
    public final int position;

    public CardClickListener(CardListAdapter adapter, CardListAdapter.CardViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // selectedImage is static and shared by every row, so hiding the previous check first
        // leaves only one row marked.
        if (CardListAdapter.selectedImage != null) {
            CardListAdapter.selectedImage.setVisibility(View.GONE);
        }

        CardListAdapter.selectedImage = holder.check;
        CardListAdapter.selectedImage.setVisibility(View.VISIBLE);

        if (adapter.selectionListener != null) {
            // Positions past the stored cards mean the extra new-card row. For example, with 3
            // cards, position 3 sets useNewCard and clears selectedCard.
            if (position >= adapter.cards.size()) {
                // selectionListener must be a CardSelectionHandler, or this cast throws.
                CardSelectionHandler handler = (CardSelectionHandler) adapter.selectionListener;
                handler.useNewCard = true;
                handler.selectedCard = null;
            } else {
                CardResponse.Data card = adapter.cards.get(position);
                CardSelectionHandler handler = (CardSelectionHandler) adapter.selectionListener;
                handler.useNewCard = false;
                handler.selectedCard = card;
            }
        }
    }
}
