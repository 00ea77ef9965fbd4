package com.gallanex.matchthem.screen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.gallanex.matchthem.Card;
import com.gallanex.matchthem.CardState;
import com.gallanex.matchthem.R;

/**
 * Runnable that turns each grid card face up, 20 ms apart. startLevel starts it 1 s after the new
 * adapter is set.
 */
class RevealTask implements Runnable {
	final CoreActivity activity;
	private int index;

	RevealTask(final CoreActivity activity) {
		this.activity = activity;
		index = 0;
	}

	@Override
	public void run() {
		// After the last child, HideTask is scheduled 1500 ms later, so every card stays visible
		// for at least 1.5 s.
		if (index >= activity.grid.getChildCount()) { //all cards are already revealed
			activity.grid.postDelayed(activity.createHideTask(), 1500);
			return;
		}
		
		final ViewGroup cardGroup = (ViewGroup) activity.grid.getChildAt(index);
		final ImageButton cardImage = (ImageButton) cardGroup.findViewById(R.id.ib_image);
		final Card card = (Card) cardImage.getTag();
		card.setState(CardState.VISIBLE);
		cardImage.setVisibility(View.VISIBLE);
		// index persists between runs, so this single instance reposts itself to walk the grid.
		index++;
		activity.grid.postDelayed(this, 20);
	}
}
