package com.gallanex.matchthem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 * A card of the grid: its face's key, its image and its state
 *
 */
public class Card {
	private final String key;
	private final Bitmap image;
	private CardState state;
	
	private Card(String key, Bitmap image) {
		this.key = key;
		this.image = image;
		state = CardState.ALL_GONE;
	}
	
	/**
	 * The drawable of the given face (card_face1, card_face2, ...), 0 when the app ships none
	 */
	static int faceId(Context context, int face) {
		return context.getResources().getIdentifier("card_face" + face, "drawable", context.getPackageName());
	}
	
	/**
	 * 
	 * Two cards for each of the first pairCount faces, shuffled
	 * 
	 */
	public static List<Card> createCards(Context context, int pairCount) {
		final List<Card> cards = new ArrayList<Card>();
		
		for (int face = 1; face <= pairCount; face++) {
			final Bitmap image = BitmapFactory.decodeResource(context.getResources(), faceId(context, face));
			cards.add(new Card("card_face" + face, image));
			cards.add(new Card("card_face" + face, image));
		}
		
		Collections.shuffle(cards);
		return cards;
	}
	
	public static Bitmap loadCardBack(Context context) {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.card_back);
	}
	
	public String getKey() {
		return key;
	}
	
	public Bitmap getImage() {
		return image;
	}
	
	public CardState getState() {
		return state;
	}
	
	public void setState(CardState state) {
		this.state = state;
	}
}
