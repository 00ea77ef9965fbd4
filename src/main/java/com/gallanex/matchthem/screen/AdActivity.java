/*
 * Base activity for screens that show a banner ad. A subclass sets layoutId, and optionally
 * useRemoteAds, before it calls onCreate. onCreate inflates that layout and creates the
 * ScoreStore. It then either starts an AdConfigTask, which calls loadAd when it finishes, or calls
 * loadAd directly. The banner is paused, resumed and destroyed along with the activity. The back
 * key opens an exit confirmation dialog instead of closing the screen. stopTimer is a hook that
 * runs on destroy and on exit confirmation.
 */
package com.gallanex.matchthem.screen;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.gallanex.matchthem.R;
import com.gallanex.matchthem.ScoreStore;

public class AdActivity extends Activity {

	protected ScoreStore scoreStore;
	protected AdView adView;
	protected boolean useRemoteAds;
	protected int layoutId;
	protected Dialog exitDialog;
	
	/**
	 * Builds a banner AdView using the ad unit id stored in scoreStore, adds it to the ll_pub
	 * container and requests an ad, with the emulator marked as a test device. Any exception here
	 * is swallowed, for example when the layout has no ll_pub view, so the screen still works
	 * without an ad.
	 */
	void loadAd(){
		try{
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(scoreStore.getAdUnitId());			
			final LinearLayout layout = (LinearLayout)findViewById(R.id.ll_pub);
			layout.addView(adView);			
			
			final AdRequest adRequest =
				    new AdRequest.Builder()
				       .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

			adView.loadAd(adRequest);
		}catch(Exception ex){
			
		}
	}
	
	protected void stopTimer(){
		//Do nothing here
		//Overridden by child activities that run a timer
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layoutId must already be set by the subclass, and the content view must exist before
		// loadAd, because loadAd looks up ll_pub in it.
		setContentView(layoutId);
		// Created before either ad path, because loadAd and AdConfigTask both read the ad unit id
		// from it.
		scoreStore = new ScoreStore(this);
		
		if(useRemoteAds){			
			try
			{
				// The task calls loadAd itself in onPostExecute, so loadAd runs here only if
				// starting the task throws.
				new AdConfigTask(this).execute();
			}
			catch(Exception ex)
			{
				loadAd();
			}
		}else {
			loadAd();
		}
	}
	
	@Override
	  public void onDestroy() {
		stopTimer();
		if (adView != null) {
			adView.destroy();
	    }
	    super.onDestroy();
	  }
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		boolean result = false;
		
		// On back, result stays false and the activity is not closed here; only
		// ExitConfirmListener finishes it.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			final Dialog dialog = new Dialog(this, R.style.DefaultDialog);
			dialog.setContentView(R.layout.dialog_exit);
			final Button ok = (Button)dialog.findViewById(R.id.bt_yes);
			final Button no = (Button)dialog.findViewById(R.id.bt_no);
			ok.setOnClickListener(new ExitConfirmListener(this, dialog));
			no.setOnClickListener(new ExitCancelListener(this, dialog));
			dialog.show();
			exitDialog = dialog;
		}
		else
			result = super.onKeyDown(keyCode, event);
		
		return result;		
	}
	
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try{
			if (adView != null) {
				// An exception from resume is swallowed so the activity still resumes.
				adView.resume();
			}
		}catch(Exception ex){
			
		}	
	}
}
