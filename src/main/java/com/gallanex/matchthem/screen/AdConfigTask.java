/*
 * Fetches the ad unit setting off the UI thread, then on the UI thread stores an ad unit id in the
 * activity's ScoreStore and triggers the banner load.
 */
package com.gallanex.matchthem.screen;

import android.net.Uri;
import android.os.AsyncTask;

import com.gallanex.matchthem.NetworkUtil;

public class AdConfigTask extends AsyncTask<Void, Void, Void> {
	private String adConfig;
	final AdActivity activity;
	
	public AdConfigTask(final AdActivity activity){
		super();
		this.activity = activity;
	}
	
	protected Void fetchAdConfig(final Void... params){
		
		if (NetworkUtil.isOnline(activity)) {
			final Uri.Builder builder = Uri.parse(NetworkUtil.AD_CONFIG_URL).buildUpon();			
			builder.appendQueryParameter("p", activity.getPackageName());	
			adConfig = NetworkUtil.fetch(builder.build().toString());
		}
		
		return null;
	}
	
	protected void applyAdConfig(final Void result){
		// A reply such as "123-456" matches digits-dash-digits and becomes "ca-app-pub-123/456".
		// With no reply (offline or failed fetch), a stored id already in ca-app-pub-digits/digits
		// form is kept, otherwise the fixed fallback id is stored.
		if(adConfig != null && adConfig.matches("^[0-9]*-[0-9]*$")){
			
			try{
				adConfig = "ca-app-pub-" + adConfig.replace("-", "/");
				activity.scoreStore.setAdUnitId(adConfig);
			}
			catch(Exception ex){
				
			}			
		}
		else if(!activity.scoreStore.getAdUnitId().matches("^ca-app-pub-[0-9]*/[0-9]*$"))
		{
			activity.scoreStore.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		}
		
		// Runs in every branch, so the banner is still requested when the device is offline.
		activity.loadAd();
	}
	
	@Override
	protected Void doInBackground(final Void... params) {
		return fetchAdConfig(params);
	}

	@Override
	protected void onPostExecute(final Void result) {
		applyAdConfig(result);
	}

	@Override
	protected void onPreExecute() {
		//None here
	}

}
