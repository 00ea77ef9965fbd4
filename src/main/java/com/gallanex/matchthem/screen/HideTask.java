/*
 * Runnable that turns the grid's cards face down one at a time, 20 ms apart, after the reveal
 * pass. It then unlocks play and starts the countdown.
 */
package com.gallanex.matchthem.screen;

import android.view.ViewGroup;
import android.widget.ImageButton;

import com.gallanex.matchthem.Card;
import com.gallanex.matchthem.CardState;
import com.gallanex.matchthem.R;

class HideTask implements Runnable {
	final CoreActivity activity;
	private int index;

	HideTask(final CoreActivity activity) {
		this.activity = activity;
		index = 0;
	}

	@Override
	public void run() {		
		// Past the last child, busy is cleared and the timer starts with totalTime, so the
		// countdown begins only after every card is hidden.
		if (index >= activity.grid.getChildCount()) {
			activity.busy = false;
			activity.startTimer(activity.totalTime);
			return;
		}
		
		final ViewGroup cardGroup = (ViewGroup) activity.grid.getChildAt(index);
		final ImageButton cardImage = (ImageButton) cardGroup.findViewById(R.id.ib_image);
		final Card card = (Card) cardImage.getTag();
		card.setState(CardState.HIDDEN);
		cardImage.setImageBitmap(activity.cardBack);
		// index persists between runs, so this single instance reposts itself to walk the grid.
		index++;
		activity.grid.postDelayed(this, 20);
	}
}
