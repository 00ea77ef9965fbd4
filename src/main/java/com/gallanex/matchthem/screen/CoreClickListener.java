/*
 * Handles taps on the game screen's root layout: the new-game dialog opens only after the
 * countdown timer has set canClick when time ran out.
 */
package com.gallanex.matchthem.screen;

import android.view.View;

class CoreClickListener implements View.OnClickListener {
	final CoreActivity activity;	
	
	CoreClickListener(final CoreActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if(activity.canClick)
			activity.showNewGameDialog();		
	}
}
