/*
 * Binds the card list to grid cells and applies the outcome of each pick. A match scores a bonus
 * and locks both cells, while a repeated tap or a mismatch costs points. Each cell carries its
 * Card as the view tag, which CellClickListener reads. The card state set here decides how getView
 * redraws the cell.
 */
package com.gallanex.matchthem.screen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.gallanex.matchthem.Card;
import com.gallanex.matchthem.CardState;
import com.gallanex.matchthem.R;

import java.util.List;

class CoreGridAdapter extends BaseAdapter {
	final CoreActivity activity;
	
	private List items;
    private Context context;
    
    public CoreGridAdapter(CoreActivity activity, List items, Context context) {
        this.activity = activity;
        this.items = items;
        this.context = context;
    }

    /**
     * Both cards become VISIBLE_RIGHT so a later redraw keeps them dimmed and unclickable; only
     * the second image is set because the click listener already showed the first.
     */
    final void showMatch(ImageButton cell, ImageButton cell2)
	{
		activity.addScore(CoreActivity.matchBonus);
		
		Card card = (Card)cell.getTag();
		Card card2 = (Card)cell2.getTag();
		card.setState(CardState.VISIBLE_RIGHT);
		card2.setState(CardState.VISIBLE_RIGHT);
		
		cell.setClickable(false);
		cell2.setClickable(false);
		
		cell2.setImageBitmap(card2.getImage());
		
		cell.getBackground().setAlpha(0);
		cell2.getBackground().setAlpha(0);
		
		// Dims the whole button on the 0 to 255 alpha scale.
		cell.setAlpha(65);
		cell2.setAlpha(65);
		
		// Clearing the first pick readies the next pair.
		activity.firstCard = null;
		
		activity.onPairMatched();
	}
	
	final void hideFirstCard()
	{
		activity.addScore(CoreActivity.hidePenalty);
		activity.firstCard.setImageBitmap(activity.cardBack);
		activity.firstCard = null;
	}
	
	final void scheduleHide(ImageButton cell, ImageButton cell2)
	{
		activity.addScore(CoreActivity.mismatchPenalty);
		// Stored on the activity so a tap before the 500 ms delay ends can cancel it and reset at
		// once.
		activity.pendingFlip = new HideCellsRunnable(this);
		activity.grid.postDelayed(activity.pendingFlip, 500);
	}
    
    public Card getCard(int position) {
        return (Card) items.get(position);
    }
    
    /**
     * Marks every still hidden card VISIBLE_WRONG and redraws, so getView shows those cells with
     * the wrong-match background.
     */
    public void revealUnmatched()
	{
		for (Card card : (List<Card>)items)
		{
			if (card.getState() == CardState.HIDDEN)
				card.setState(CardState.VISIBLE_WRONG);
		}
		
		notifyDataSetChanged();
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
        return getCard(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
	{
		Card card = getCard(i);
		
		// A fresh cell is inflated on every call; the recycled view passed in is not reused.
		View cardView = View.inflate(context, R.layout.activity_core_grid_cell, null);
		
		ImageButton cell = (ImageButton)cardView.findViewById(R.id.ib_image);
		
		cell.setImageBitmap(card.getImage());
		
		if (card.getState() == CardState.HIDDEN)
			cell.setImageBitmap(activity.cardBack);
		if (card.getState() == CardState.ALL_GONE)
			cell.setVisibility(View.INVISIBLE);
		if (card.getState() == CardState.VISIBLE_WRONG)
			cell.setBackgroundResource(R.drawable.image_match_background_wrong);
		if (card.getState() == CardState.VISIBLE_RIGHT)
		{
			cell.setClickable(false);
			cell.getBackground().setAlpha(0);
			cell.setAlpha(65);
		}
		
		cell.setTag(card);
		cell.setOnClickListener(new CellClickListener(this));
		
		return cardView;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}
