/*
 * Draws leaderboard rows from ScoreEntry items, reusing recycled row views through a
 * ScoreRowHolder stored as the view tag. Rows show their one-based position, name and score. The
 * row at the activity's userRankIndex is drawn red, and a null-name entry becomes a dash
 * separator.
 */
package com.gallanex.matchthem.screen;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallanex.matchthem.R;

import java.util.List;

public class ScoreboardAdapter extends BaseAdapter {
	final ScoreboardActivity activity;

	private List items;
	private Context context;
	
	public ScoreboardAdapter(ScoreboardActivity activity, List items, Context context) {
		this.activity = activity;
		this.items = items;
		this.context = context;
	}
	
	public ScoreEntry getEntry(int position) {
		return (ScoreEntry) items.get(position);
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScoreRowHolder holder;
		View view = convertView;

		// A null view means no recycled row, so a new one is inflated and its holder built once.
		if(view == null) {
	        view = View.inflate(context, R.layout.activity_scoreboard_row, null);
	        
	        holder = new ScoreRowHolder();
	        holder.positionView = (TextView) view.findViewById(R.id.tv_position);
	        holder.nameView = (TextView) view.findViewById(R.id.tv_name);
	        holder.scoreView = (TextView) view.findViewById(R.id.tv_score);
	        holder.highlighted = false;
	        
	        view.setTag(holder);
		} else {
			holder = (ScoreRowHolder) view.getTag();
		}
		
		ScoreEntry entry = (ScoreEntry) items.get(position);
		
		// A recycled view may still be red from the user's row, so its colours go back to white
		// before reuse; the flag spares recolouring other rows.
		if (holder.highlighted) {
        	holder.positionView.setTextColor(Color.WHITE);
        	holder.nameView.setTextColor(Color.WHITE);
        	holder.scoreView.setTextColor(Color.WHITE);
			holder.highlighted = false;
		}
		
		if (entry.getName() == null) {
			holder.positionView.setText("");
			holder.nameView.setText("-----");
        	holder.scoreView.setText("");
		} else {
			// Positions are one-based: item 0 shows 1.
			holder.positionView.setText(String.valueOf(position + 1) + "\ufffd");
			holder.nameView.setText(entry.getName());
	        holder.scoreView.setText(String.valueOf(entry.getScore()));
	        
	        if (position == activity.userRankIndex) {
	        	// When the user ranks past the list, the row shows the server rank, such as 15,
	        	// instead of its slot in the list.
	        	if (activity.rankingLoaded) {
					holder.positionView.setText(String.valueOf(activity.rankCount) + "\ufffd");
	        	}
	        	
				holder.positionView.setTextColor(Color.RED);
				holder.nameView.setTextColor(Color.RED);
				holder.scoreView.setTextColor(Color.RED);
				holder.highlighted = true;
			}
		}
        
		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows are not selectable; they only display scores.
		return false;
	}
}
