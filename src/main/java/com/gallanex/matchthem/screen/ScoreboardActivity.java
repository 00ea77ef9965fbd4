/*
 * Leaderboard screen. Its fields are package-visible so that the tasks and listeners it creates
 * can read and update them. For example, RegisterUserTask reads userName and scoreStore and writes
 * emptyText, registrationDescText and registrationDialog. onCreate hides the ad container, seeds
 * the store when it is empty, and then either asks for registration or loads the ranking.
 */
package com.gallanex.matchthem.screen;

import android.app.Dialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gallanex.matchthem.R;
import com.gallanex.matchthem.ScoreStore;

/**
 *
 * Display the best scores
 *
 */
public class ScoreboardActivity extends ListActivity {	
	ScoreStore scoreStore;
	boolean rankingLoaded;
	int userRankIndex;	
	int rankCount;
	/**
	 * The name RegisterUserTask sends to the server and stores on success.
	 */
	String userName;
	
	/**
	 * Closed by RegisterUserTask on success or on a missing server reply.
	 */
	Dialog registrationDialog;
	EditText nameInput;
	private Button registrationCancelButton;
	Button submitButton;
	
	TextView registrationDescText;

	ListAdapter adapter;
	
	TextView emptyText;
	
	/**
	 * Builds the registration dialog. Submit starts disabled and faded to alpha 45 of 255, and
	 * NameTextWatcher receives each edit. Input passes NameInputFilter and a 15-character limit.
	 * The dialog is not cancelable, so the back key does not dismiss it; it closes through its
	 * listeners or through RegisterUserTask.
	 */
	public void showRegistrationDialog(){
		registrationDialog = new Dialog(this, R.style.DefaultDialog);
		registrationDialog.setContentView(R.layout.dialog_user_registration);
		nameInput = (EditText)registrationDialog.findViewById(R.id.et_user_name);
		registrationCancelButton = (Button)registrationDialog.findViewById(R.id.bt_cancel);
		submitButton = (Button)registrationDialog.findViewById(R.id.bt_submit);
		registrationDescText = (TextView)registrationDialog.findViewById(R.id.tv_desc);
		
		registrationCancelButton.setOnClickListener(new CloseButtonListener(this));
		submitButton.setOnClickListener(new SubmitScoreListener(this));
		//disable submit button by default
		submitButton.setEnabled(false);
		submitButton.getBackground().setAlpha(45);	
		nameInput.addTextChangedListener(new NameTextWatcher(this));
		final NameInputFilter filter = new NameInputFilter(this);
		nameInput.setFilters(new InputFilter[] { filter, new InputFilter.LengthFilter(15) });
		registrationDialog.setCancelable(false);
		registrationDialog.show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, since Android rejects window features once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scoreboard);
	
		final LinearLayout pubLayout = (LinearLayout)findViewById(R.id.ll_pub);
		// The layout has an ad container, but this ListActivity loads no banner, so the container
		// is removed from the layout.
		pubLayout.setVisibility(View.GONE);
		
		final TextView titleText = (TextView)findViewById(R.id.tv_title);
		titleText.setText("Ranking");
		
		emptyText = (TextView)findViewById(android.R.id.empty);
		
		scoreStore = new ScoreStore(this);
		
		rankCount = 0;
		
		// An empty store is seeded with defaults before the registration check below reads
		// getCount.
		if(scoreStore.getCount() == 0)
			scoreStore.populateDefaults();
		
		// Registration is requested when no user name is stored or the store is still empty.
		// Otherwise the ranking is loaded directly.
		if(scoreStore.getUserName() == null || scoreStore.getCount() == 0)
			showRegistrationDialog();
		else
			new LoadScoreboardTask(this).execute();
	}
}
