/*
 * "No" button of the exit dialog opened by the back key: closing the dialog leaves the activity
 * running and any countdown untouched.
 */
package com.gallanex.matchthem.screen;

import android.app.Dialog;
import android.view.View;

class ExitCancelListener implements View.OnClickListener
{
	final AdActivity activity;
	private final Dialog dialog;
		
	ExitCancelListener(final AdActivity activity, final Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(final View v) {
		dialog.cancel();		
	}
}
