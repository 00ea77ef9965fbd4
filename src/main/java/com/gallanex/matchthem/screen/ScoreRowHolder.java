/*
 * Caches a score row's text views and whether the row is currently drawn highlighted.
 */
package com.gallanex.matchthem.screen;

import android.widget.TextView;

class ScoreRowHolder {
	public TextView positionView;
	public TextView nameView;
    public TextView scoreView;
    public boolean highlighted;
}
