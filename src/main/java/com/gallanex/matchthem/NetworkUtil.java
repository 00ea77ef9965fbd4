package com.gallanex.matchthem;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class NetworkUtil {
	/**
	 * The base address of the game's server, from the setting matchthem.server
	 */
	public static final String SERVER_URL = System.getProperty("matchthem.server", "http://localhost:8080/");
	/**
	 * These joins rely on SERVER_URL ending in a slash, as the default does.
	 */
	public static final String MORE_GAMES_URL = SERVER_URL + "more_games.php";
	public static final String AD_CONFIG_URL = SERVER_URL + "ad_config.php";
	
	public static boolean isOnline(Context context) {
		final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
	
	/**
	 * 
	 * An HTTP GET of the given address
	 * 
	 * @return the body as text, or null when the request fails
	 * 
	 */
	public static String fetch(String url) {
		try {
			// An error status such as 404 makes getInputStream throw an IOException, so that also
			// returns null.
			final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				// The \A delimiter matches only at the start of input, so next() returns the whole
				// body as one token. An empty body gives "", so null means only a failure.
				final Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
				return scanner.hasNext() ? scanner.next() : "";
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
