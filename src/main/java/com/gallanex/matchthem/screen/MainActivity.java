/*
 * Main menu. It sets layoutId and useRemoteAds so that the base class fetches the remote ad
 * setting before loading the banner. Button clicks are routed through ButtonClickHandler. Screens
 * that need the network are opened only when a connectivity check passes; otherwise a custom toast
 * is shown. The best stored score is written to the label on every resume.
 */
package com.gallanex.matchthem.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallanex.tracking.Tracker;
import com.gallanex.matchthem.NetworkUtil;
import com.gallanex.matchthem.R;

/**
 *
 * Responsible for controlling the main menu events
 *
 */
public class MainActivity extends AdActivity {
	private Button newGameButton;
	private Button moreGamesButton;
	private Button scoreboardButton;
	private TextView scoreText;
	
	/**
	 * Inflates the toast_default layout, with the toast_layout_root view as parent, and fills in
	 * the no-connection text and icon. It shows the result at the bottom, 2 px up, for the long
	 * duration.
	 */
	private void showNoConnectionToast(){
		final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE); 
		final View layout = inflater.inflate(R.layout.toast_default, (ViewGroup) findViewById(R.id.toast_layout_root)); 
		final TextView text = (TextView) layout.findViewById(R.id.text); 
		final ImageView img = (ImageView) layout.findViewById(R.id.image); 
		
		text.setText(getString(R.string.without_connection));
		img.setImageResource(R.drawable.connection);
		
		final Toast toast = new Toast(this); 
		toast.setGravity(Gravity.BOTTOM, 0, 2);  
		toast.setDuration(Toast.LENGTH_LONG); 
		toast.setView(layout); 
		toast.show();
	}
	
	/**
	 * Matches the clicked view by identity against the buttons found in onCreate. A new game
	 * starts without a network check, while "more games" and the scoreboard require
	 * NetworkUtil.isOnline.
	 */
	public void ButtonClickHandler(View view) { 
		final Button bt = (Button)view;
		
		if(bt == newGameButton)
			startActivity(new Intent(this, CoreActivity.class));
		
		if(bt == moreGamesButton){//load more games menu
			if(!NetworkUtil.isOnline(this))
				showNoConnectionToast();
			else
				startActivity(new Intent(this, MoreGamesActivity.class));
		}
		
		if(bt == scoreboardButton){//load scoreboard menu
			if(!NetworkUtil.isOnline(this))
				showNoConnectionToast();
			else
				startActivity(new Intent(this, ScoreboardActivity.class));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		layoutId = R.layout.activity_main;
		// Both fields must be set before super.onCreate, which reads them to inflate the layout
		// and pick the ad path.
		useRemoteAds = true;
		super.onCreate(savedInstanceState);		
		
		//define ui elements
		newGameButton = (Button)findViewById(R.id.bt_new_game);
		scoreboardButton = (Button)findViewById(R.id.bt_score_board);
		moreGamesButton = (Button)findViewById(R.id.bt_more_games);		
		// Only looked up here; it is filled in onResume, which follows onCreate.
		scoreText = (TextView)findViewById(R.id.tv_score);
	}
	
	@Override
	protected void onResume() {
		//update the best own score
		scoreText.setText(scoreStore.getBestScore() + " " + getString(R.string.score_mark));
		// Runs again each time the menu returns to the front, for example after CoreActivity
		// finishes, so the label shows a best score saved during that game.
		super.onResume();
	}
		
	@Override
	public void onStart(){
	    super.onStart();		
	    // A new Tracker is constructed on every onStart.
	    new Tracker(this);	    
	}
}
