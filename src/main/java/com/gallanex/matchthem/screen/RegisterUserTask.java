/*
 * Registers the chosen user name and best score with the leaderboard server in the background,
 * behind a progress dialog. A numeric reply is saved as the user id, together with the name and a
 * registered flag. It then closes the registration dialog and starts LoadScoreboardTask. A missing
 * reply shows a server-problem message. A non-numeric reply shows the name-exists message in red
 * and leaves the dialog open.
 */
package com.gallanex.matchthem.screen;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;

import com.gallanex.matchthem.NetworkUtil;
import com.gallanex.matchthem.R;

public class RegisterUserTask extends AsyncTask<Void, Void, Void> {
	private ProgressDialog progressDialog;
	final ScoreboardActivity owner;
	private String registerResult;
	
	public RegisterUserTask(ScoreboardActivity owner){
		super();
		this.owner = owner;
	}
	
	/**
	 * When offline, registerResult stays null, which leads to the server-problem branch.
	 */
	protected Void registerUserInBackground(final Void... params){
		if (NetworkUtil.isOnline(owner)) {
			final Uri.Builder builder = Uri.parse(NetworkUtil.SERVER_URL + "lb_register_user.php").buildUpon();
			// owner.userName is read when the task runs, so it must be set before execute.
			builder.appendQueryParameter("user", owner.userName);
			builder.appendQueryParameter("score", String.valueOf(owner.scoreStore.getBestScore()));
			registerResult = NetworkUtil.fetch(builder.build().toString());
		}
		
		return null;
	}
	
	protected void handleRegisterResult(final Void result){
		// Always closes the progress dialog opened in onPreExecute before checking the reply.
		progressDialog.cancel();
		if(registerResult == null){
			owner.emptyText.setText(owner.getText(R.string.server_problem));
			owner.registrationDialog.cancel();
		}
		else{
			try {
				// A reply of "42" stores user id 42. Any non-numeric reply throws
				// NumberFormatException, as does any other failure in this block, and lands in the
				// catch.
				final int id = Integer.parseInt(registerResult);
				
				owner.scoreStore.setUserId(id);
				owner.scoreStore.setUserName(owner.userName);
				owner.scoreStore.setRegistered(1);
				
				owner.registrationDialog.cancel();	
				
				new LoadScoreboardTask(owner).execute(); //load scoreboard for the first time
			} catch (Exception ex) {
				owner.registrationDescText.setText(owner.getText(R.string.name_already_exists));
				owner.registrationDescText.setTextColor(Color.RED);
			}
		}
	}
	
	@Override
	protected Void doInBackground(final Void... params) {
		return registerUserInBackground(params);
	}

	@Override
	protected void onPostExecute(final Void result) {
		handleRegisterResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(owner, owner.getText(R.string.loading), owner.getText(R.string.please_wait), true);
	}

}
