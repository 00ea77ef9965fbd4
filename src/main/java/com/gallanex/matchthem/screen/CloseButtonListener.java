/*
 * Closes the scoreboard screen when pressed, finishing the activity and cancelling its
 * registration dialog.
 */
package com.gallanex.matchthem.screen;

import android.view.View;
import android.view.View.OnClickListener;

class CloseButtonListener implements OnClickListener {
	final ScoreboardActivity activity;
	
	CloseButtonListener(ScoreboardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
		activity.registrationDialog.cancel();
	}
}
