/*
 * Lists saved payment cards in a RecyclerView and adds one extra last row for a new card. The
 * adapter keeps its own list, which the constructor and replaceCards fill by copying, so later
 * changes to the caller's list don't change the rows. Every row, including the new-card row, gets
 * a CardClickListener carrying this adapter, the holder and the position.
 */
package com.alrino.blinklibrary.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.payment.CardResponse;
import com.alrino.blinklibrary.utilities.Constant;

import java.util.ArrayList;

public class CardListAdapter extends RecyclerView.Adapter {

	public ArrayList<CardResponse.Data> cards = new ArrayList<>();
	/** The chosen row's check mark; one at a time. */
	public static View selectedImage;
	/** Receives the choice: a {@link CardSelectionHandler}. */
	public Object selectionListener;

	/**
	 * Clears, refills and redraws every row. Passing an empty list leaves only the new-card row.
	 */
	public void replaceCards(ArrayList<CardResponse.Data> cards){
		this.cards.clear();
		this.cards.addAll(cards);
		notifyDataSetChanged();
	}

	public class CardViewHolder extends RecyclerView.ViewHolder {
		public TextView numberText;
		public ImageView logoImage;
		public RelativeLayout parentLayout;
		public View check;

		public CardViewHolder(View view){
			super(view);
			parentLayout = view.findViewById(R.id.parent_layout);
			logoImage = view.findViewById(R.id.image_logo);
			numberText = view.findViewById(R.id.text_number);
			check = view.findViewById(R.id.image_check);
		}

	}

	public CardListAdapter(ArrayList<CardResponse.Data> cards) {
		this.cards.addAll(cards);
	}

	@Override
	public int getItemViewType(int position) {

		// Each position gets its own view type. onCreateViewHolder ignores the type and inflates
		// the same layout for all of them.
		return position;
	}
	@Override
	public int getItemCount() {
		// The last row is for a new card.
		return cards.size() + 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CardViewHolder cardHolder = (CardViewHolder)holder;
		cardHolder.parentLayout.setOnClickListener(new CardClickListener(this, cardHolder, position));
		// With two cards, positions 0 and 1 show cards and position 2, equal to cards.size(), is
		// the new-card row. The return skips the card lookup that would otherwise run past the
		// list.
		if (position == cards.size()) {
			cardHolder.numberText.setText(R.string.new_card);
			cardHolder.logoImage.setImageResource(R.drawable.logo_card);
			return;
		}
		CardResponse.Data datum = cards.get(position);

		cardHolder.numberText.setText(datum.getCard_num());
		// A brand missing from Constant.cardMap falls back to the generic card logo.
		boolean hasCardBrand = Constant.cardMap.containsKey(datum.getBrand()) ;
		if(hasCardBrand){
			cardHolder.logoImage.setImageResource(Constant.cardMap.get(datum.getBrand()));
		}else{
			cardHolder.logoImage.setImageResource(R.drawable.logo_card);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_saved_card, parent, false);
		return new CardViewHolder(view);
	}
}
