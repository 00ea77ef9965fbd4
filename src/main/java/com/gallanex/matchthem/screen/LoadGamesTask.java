/*
 * Loads the list of other games from the server in the background and shows it in the activity's
 * list. onPreExecute creates the empty item list and a progress dialog, doInBackground fills the
 * list from JSON, and onPostExecute wraps it in a GameListAdapter and closes the dialog. Offline
 * or failed fetches leave the list empty.
 */
package com.gallanex.matchthem.screen;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.Uri.Builder;
import android.os.AsyncTask;

import com.gallanex.matchthem.Base64Decoder;
import com.gallanex.matchthem.NetworkUtil;
import com.gallanex.matchthem.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadGamesTask extends AsyncTask<Void, Void, Void> {
	final MoreGamesActivity activity;
	
	private ProgressDialog progressDialog;
	
	public LoadGamesTask(MoreGamesActivity activity) {
		this.activity = activity;
	}
	
	protected Void loadGames(Void... params) {
		if (NetworkUtil.isOnline(activity)) {
			Builder builder = Uri.parse(NetworkUtil.MORE_GAMES_URL).buildUpon();
			
			// Country, language and this app's package name are sent as query parameters c, l and
			// p.
			builder.appendQueryParameter("c", Locale.getDefault().getCountry());
			builder.appendQueryParameter("l", Locale.getDefault().getLanguage());
			builder.appendQueryParameter("p", activity.getPackageName());
			
			String jsonText = NetworkUtil.fetch(builder.build().toString());
			
			try {
				if (jsonText != null) {
					
					JSONArray games = new JSONObject(jsonText).getJSONArray("games");
					
					// Each game needs the n, pn and i fields; a missing one throws JSONException,
					// which stops the loop but keeps the games already added.
					for (int i=0; i < games.length(); i++) {
						String gameName = games.getJSONObject(i).getString("n");
						String gamePackage = games.getJSONObject(i).getString("pn");
						String gameIcon = games.getJSONObject(i).getString("i");
						
						try {
							// An icon that fails to decode skips only that game.
							byte[] iconBytes = Base64Decoder.decode(gameIcon);
							activity.items.add(new GameEntry(activity, gameName, gamePackage, BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length)));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	protected void showGames(Void result) {
		activity.adapter = new GameListAdapter(activity, activity.items, activity);
		activity.setListAdapter(activity.adapter);
		// Runs on the UI thread after loading finishes.
		progressDialog.cancel();
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return loadGames(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showGames(result);
	}

	@Override
	protected void onPreExecute() {
		activity.items = new ArrayList<GameEntry>();
		progressDialog = ProgressDialog.show(activity, activity.getText(R.string.loading), activity.getText(R.string.please_wait), true);
	}
}
