/*
 * Supplies the rows of the more-games list from GameEntry items, showing each game's icon and name
 * and revealing the installed marker for entries found on the device.
 */
package com.gallanex.matchthem.screen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallanex.matchthem.R;

import java.util.List;

public class GameListAdapter extends BaseAdapter {
	final MoreGamesActivity activity;
	
	private List items;
	private Context context;
	
	public GameListAdapter(MoreGamesActivity activity, List items, Context context) {
		this.activity = activity;
		this.items = items;
		this.context = context;
	}
	
	public GameEntry getGame(int position) {
		return (GameEntry) items.get(position);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getGame(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameEntry entry = (GameEntry) items.get(position);
		
		// A new row is inflated on each call, so the installed marker stays as the layout leaves
		// it unless set visible below.
		View row = View.inflate(context, R.layout.activity_more_games_row, null);
		ImageView imageView = (ImageView) row.findViewById(R.id.iv_image);
		TextView nameText = (TextView) row.findViewById(R.id.tv_name);
		
		imageView.setImageBitmap(entry.getIcon());
		nameText.setText(entry.getName());
		
		// installed was decided by a package lookup when the entry was built.
		if (entry.installed) {
			LinearLayout installedLayout = (LinearLayout) row.findViewById(R.id.ll_installed);
			installedLayout.setVisibility(View.VISIBLE);
		}
		
		return row;
	}
}
