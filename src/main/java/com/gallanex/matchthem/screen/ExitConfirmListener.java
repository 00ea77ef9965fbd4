/*
 * "Yes" button of the exit dialog: it ends the current screen and closes the dialog.
 */
package com.gallanex.matchthem.screen;

import android.app.Dialog;
import android.view.View;

class ExitConfirmListener implements View.OnClickListener
{
	final AdActivity activity;
	private final Dialog dialog;
	
	ExitConfirmListener(final AdActivity activity, final Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(final View v) {
		// On CoreActivity this cancels the countdown. On other AdActivity subclasses the base
		// method does nothing.
		activity.stopTimer();
		activity.finish();
		dialog.cancel();
	}
}
