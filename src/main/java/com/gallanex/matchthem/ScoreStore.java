package com.gallanex.matchthem;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * The player's values, kept in the app's shared preferences
 *
 */
public class ScoreStore {
	private final SharedPreferences preferences;
	
	public ScoreStore(Context context) {
		preferences = context.getSharedPreferences("score_store", Context.MODE_PRIVATE);
	}
	
	/**
	 * 
	 * Keep the score when it beats the best one
	 * 
	 */
	public void save(long score) {
		if (score > getBestScore())
			preferences.edit().putLong("best_score", score).commit();
	}
	
	public long getBestScore() {
		return preferences.getLong("best_score", 0);
	}
	
	public String getAdUnitId() {
		return preferences.getString("ad_unit_id", "");
	}
	
	public void setAdUnitId(String adUnitId) {
		preferences.edit().putString("ad_unit_id", adUnitId).commit();
	}
	
	public String getUserName() {
		return preferences.getString("user_name", null);
	}
	
	public void setUserName(String userName) {
		preferences.edit().putString("user_name", userName).commit();
	}
	
	public int getUserId() {
		return preferences.getInt("user_id", 0);
	}
	
	public void setUserId(int userId) {
		preferences.edit().putInt("user_id", userId).commit();
	}
	
	public void setRegistered(int registered) {
		preferences.edit().putInt("registered", registered).commit();
	}
	
	/**
	 * The number of stored values
	 */
	public int getCount() {
		return preferences.getAll().size();
	}
	
	/**
	 * Store the starting values, the user name stays unset
	 */
	public void populateDefaults() {
		preferences.edit().putLong("best_score", 0).putInt("user_id", 0).putInt("registered", 0).commit();
	}
}
