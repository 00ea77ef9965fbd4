/*
 * Next-level button handler: startLevel adds one to the level, keeps the score, and deals a new
 * set of cards.
 */
package com.gallanex.matchthem.screen;

import android.view.View;

class NextLevelListener implements View.OnClickListener
{
	final CoreActivity activity;
	
	NextLevelListener(final CoreActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {				
		activity.startLevel();					
	}
}
