/*
 * Cleans the name field and enables the submit button only for a valid name.
 */
package com.gallanex.matchthem.screen;

import android.text.Editable;
import android.text.TextWatcher;

class NameTextWatcher implements TextWatcher {
	final ScoreboardActivity activity;
	
	NameTextWatcher(ScoreboardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable text) {
		// Tabs and newlines are stripped; the replace calls this method again with the cleaned
		// text.
		if (text.toString().contains("\n") || text.toString().contains("\t"))
			text.replace(0, text.length(), text.toString().replace("\n", "").replace("\t", ""));
		
		// Valid means 3 to 20 characters of letters, digits, underscores and whitespace: "ab"
		// disables, "a_b 1" enables, "a-b" disables. Alpha 45 dims the disabled button.
		if (text.length() >= 3 && text.toString().matches("^([a-zA-Z_0-9]*\\s*)+$") && text.toString().length() <= 20) {
			activity.submitButton.setEnabled(true);
			activity.submitButton.getBackground().setAlpha(255);
		} else {
			activity.submitButton.setEnabled(false);
			activity.submitButton.getBackground().setAlpha(45);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
