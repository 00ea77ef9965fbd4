/*
 * Rejects typed or pasted text for the name field unless every character is a letter, digit or
 * space.
 */
package com.gallanex.matchthem.screen;

import android.text.InputFilter;
import android.text.Spanned;

class NameInputFilter implements InputFilter {
	final ScoreboardActivity activity;
	
	NameInputFilter(ScoreboardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		// One bad character discards the whole inserted chunk; returning null keeps the input
		// unchanged.
		for (int i = start; i < end; i++) {
			if (!Character.isLetter(source.charAt(i)) &&
				!Character.isSpace(source.charAt(i)) &&
				!Character.isDigit(source.charAt(i)))
				return "";
		}
		
		return null;
	}
}
