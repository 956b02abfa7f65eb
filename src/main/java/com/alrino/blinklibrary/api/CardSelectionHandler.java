/*
 * Holds the chosen payment card: useNewCard marks a new card, otherwise selectedCard names the
 * saved one.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.payment.CardResponse;

/**
 * The payment card chosen in the card list: a saved card, or a new one.
 */
public class CardSelectionHandler {
    public boolean useNewCard;
    public CardResponse.Data selectedCard;
}
