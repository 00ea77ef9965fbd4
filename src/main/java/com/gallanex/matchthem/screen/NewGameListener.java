/*
 * "Yes" button of the new-game dialog: startNewGame resets the score to zero and the level to 0,
 * and startLevel then makes it 1. The dialog is closed afterwards.
 */
package com.gallanex.matchthem.screen;

import android.app.Dialog;
import android.view.View;

class NewGameListener implements View.OnClickListener {
	final CoreActivity activity;
	private final Dialog dialog;

	NewGameListener(final CoreActivity activity, final Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(final View v) {				
		activity.startNewGame();
		dialog.cancel();			
	}    
}
