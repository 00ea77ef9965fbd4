/*
 * Holds one leaderboard row, a name and a score; a null name marks the separator row that
 * ScoreboardAdapter draws as dashes.
 */
package com.gallanex.matchthem.screen;

public class ScoreEntry {
	final ScoreboardActivity activity;

	private String name;
	private long score;
	
	public ScoreEntry(ScoreboardActivity activity, String name, long score) {
		this.activity = activity;
		this.name = name;
		this.score = score;
	}
	
	public String getName() {
		return name;
	}
	
	public long getScore() {
		return score;
	}
}
