/*
 * Reveals a tapped card and pairs it with the earlier pick: the first tap is remembered, a second
 * tap on the same cell flips it back, and a different cell is matched against it by key.
 */
package com.gallanex.matchthem.screen;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.gallanex.matchthem.Card;

class CellClickListener implements OnClickListener {
	final CoreGridAdapter adapter;
	
	CellClickListener(CoreGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {

		if (adapter.activity.canClick)
			adapter.activity.showNewGameDialog();

		if (adapter.activity.busy)
			return;
		
		// A pending mismatch reset is cancelled and run at once, so the old pair settles before
		// this tap is handled.
		if (adapter.activity.pendingFlip != null) {
			adapter.activity.grid.removeCallbacks(adapter.activity.pendingFlip);
			adapter.activity.resetPendingFlip();
		}

		ImageButton cell = (ImageButton)view;
		Card card = (Card)view.getTag();
		cell.setImageBitmap(card.getImage());
		
		if (adapter.activity.firstCard == null)
			adapter.activity.firstCard = cell;
		else
		if (adapter.activity.firstCard == cell)
			adapter.hideFirstCard();
		else
		{
			adapter.activity.secondCard = cell;
			// Equal keys form a pair.
			if (((Card)adapter.activity.firstCard.getTag()).getKey().compareTo(card.getKey()) == 0)
				adapter.showMatch(adapter.activity.firstCard, adapter.activity.secondCard);
			else
				adapter.scheduleHide(adapter.activity.firstCard, adapter.activity.secondCard);
		}
	}
}
