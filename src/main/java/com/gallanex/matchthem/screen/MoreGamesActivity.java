package com.gallanex.matchthem.screen;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.gallanex.matchthem.R;

import java.util.ArrayList;

/**
 * 
 * Display a list of more games
 * 
 */
public class MoreGamesActivity extends ListActivity {	
	
	ListAdapter adapter;
	/**
	 * Holds GameEntry objects, looked up by list position on click.
	 */
	ArrayList items;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_games);
		//populate the list with the downloaded games
		new LoadGamesTask(this).execute();
	}	
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
			//get selected items
			final GameEntry game = (GameEntry) items.get(position);
			
			try {
				// Installed games open through their launch intent. Others open the market page
				// for their package. Any exception, such as no store app, is dropped.
				if (game.installed) {//launch the application
					final Intent intent = v.getContext().getPackageManager().getLaunchIntentForPackage(game.getPackageName());
					v.getContext().startActivity(intent);
				} else {//else link to google play
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game.getPackageName())));
				}
			} catch (Exception e) {

			}

		// Default list handling still runs after the launch attempt.
		super.onListItemClick(l, v, position, id);
	}
}
