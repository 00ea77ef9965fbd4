/*
 * Copies the typed name to the activity and starts a RegisterUserTask to register it when submit
 * is pressed.
 */
package com.gallanex.matchthem.screen;

import android.view.View;
import android.view.View.OnClickListener;

class SubmitScoreListener implements OnClickListener {
	final ScoreboardActivity activity;
	
	SubmitScoreListener(ScoreboardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.userName = activity.nameInput.getText().toString();
		new RegisterUserTask(activity).execute();
	}
}
