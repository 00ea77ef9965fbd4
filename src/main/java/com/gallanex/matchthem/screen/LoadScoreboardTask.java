/*
 * Fetches the leaderboard for the stored user and shows it. The request sends the user name, id
 * and best score. The reply's top array becomes ScoreEntry rows, while pos and total set the
 * user's rank and whether a separator row is needed. onPostExecute builds the ScoreboardAdapter
 * and selects the row five above the user's.
 */
package com.gallanex.matchthem.screen;

import android.app.ProgressDialog;
import android.net.Uri;
import android.net.Uri.Builder;
import android.os.AsyncTask;

import com.gallanex.matchthem.NetworkUtil;
import com.gallanex.matchthem.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadScoreboardTask extends AsyncTask<Void, Void, Void> {
	final ScoreboardActivity activity;

	ArrayList entries;
	private ProgressDialog progressDialog;
	
	public LoadScoreboardTask(ScoreboardActivity activity) {
		this.activity = activity;
	}
	
	protected Void loadScores(Void... params) {
		if (NetworkUtil.isOnline(activity)) {
			
			Builder builder = Uri.parse(NetworkUtil.SERVER_URL + "lb_get.php").buildUpon();
			
			builder.appendQueryParameter("user", activity.scoreStore.getUserName());
			builder.appendQueryParameter("id", String.valueOf(activity.scoreStore.getUserId()));
			builder.appendQueryParameter("score", String.valueOf(activity.scoreStore.getBestScore()));
			
			String jsonText = NetworkUtil.fetch(builder.build().toString());
			
			try {
				if (jsonText != null) {
					JSONObject resultObj = new JSONObject(jsonText);
					JSONArray scores = resultObj.getJSONArray("top");
					
					for (int i=0; i < scores.length(); i++) {
						String userName = scores.getJSONObject(i).getString("user");
						long score = scores.getJSONObject(i).getLong("score");
						
						entries.add(new ScoreEntry(activity, userName, score));
						
						// The last row whose name equals the stored user name sets the highlighted
						// index.
						if (userName.equals(activity.scoreStore.getUserName()))
							activity.userRankIndex = i;
					}
					
					activity.rankCount = resultObj.getInt("pos");
					
					int total = resultObj.getInt("total");
					// Example: pos 15 and total 10 give 15 > 11, so rankingLoaded is true and a
					// separator is added; pos 11 gives neither.
					activity.rankingLoaded = activity.rankCount > total + 1;
					
					// Insert an empty separator row before the last entry when the user ranks beyond the list
					if (activity.rankCount > ++total) {
						// The separator has a null name, which ScoreboardAdapter draws as a dash
						// row; it pushes the last entry down by one, so the user index is shifted
						// to follow it.
						entries.add(entries.size() - 1, new ScoreEntry(activity, null, 0));
						activity.userRankIndex += 1;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed reply drops all partial rows, so showScores reports a server
				// problem.
				entries.clear();
			}
		}
		
		return null;
	}
	
	protected void showScores(Void result) {
		activity.adapter = new ScoreboardAdapter(activity, entries, activity);
		activity.setListAdapter(activity.adapter);
		if (entries.isEmpty())
			activity.emptyText.setText(activity.getText(R.string.server_problem));
		activity.setSelection(Math.max(0, activity.userRankIndex - 5));
		progressDialog.cancel();
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return loadScores(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showScores(result);
	}

	@Override
	protected void onPreExecute() {
		entries = new ArrayList();
		progressDialog = ProgressDialog.show(activity, activity.getText(R.string.loading), activity.getText(R.string.please_wait), true);
	}
}
