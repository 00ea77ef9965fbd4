package com.gallanex.matchthem;

import android.content.Context;

public class LevelConfig {
	public static final int columns = 4;
	
	/**
	 * 
	 * 2 pairs at level 1 and one more each level, up to the number of faces the app ships
	 * 
	 */
	public static int getPairCount(Context context, int level) {
		int faces = 0;
		while (Card.faceId(context, faces + 1) != 0)
			faces++;
		
		return Math.min(level + 1, faces);
	}
}
