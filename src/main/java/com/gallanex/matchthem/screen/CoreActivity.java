package com.gallanex.matchthem.screen;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallanex.matchthem.Card;
import com.gallanex.matchthem.LevelConfig;
import com.gallanex.matchthem.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 *
 * Responsible for controlling the core game screen events
 *
 */
public class CoreActivity extends AdActivity {

	private static int bonusTime = 0;
	private static int baseTimeLimit = 195 * 2;
	private static int timePerCard = 3;
	
	static int hidePenalty = -10;
	static int mismatchPenalty = -20;
	static int matchBonus = 100;
	
	private static int scoreMultiplier = 5;
	 
	private int level;
	private int score;
	
	private TextView levelText;
	private TextView scoreText;	
	private Button nextLevelButton;
	
	TextView countdownText;
	ProgressBar progressBar;
	private ImageView winImage;
	GridView grid;
	
	private CountDownTimer timer;
	CoreGridAdapter adapter;
	

	/**
	 * The total time in seconds
	 */
	int totalTime;
	
	/**
	 * The number of cards left to be paired
	 */
	private int cardsLeft;
	
	/**
	 * Indicates whether the game is busy
	 */
	boolean busy;
	
	/**
	 * Indicates whether it is possible to start a new game
	 */
	boolean canClick;
	
	/**
	 * A pending flip runnable
	 */
	Runnable pendingFlip;
	
	ImageButton firstCard;
	ImageButton secondCard;
		
	Bitmap cardBack;
	
	/**
	 * 
	 * Update the score value in the corresponding text view
	 * 
	 * @param score = the score to add
	 * 
	 */
	final void addScore(int score) {
		this.score += score;
		scoreText.setText(this.score + " " + getString(R.string.score_mark));
		saveScore();
	}
	
	/**
	 * 
	 * Update the level value in the corresponding text view
	 * 
	 * @param level = the current level
	 * 
	 */
	private void setLevel(int level) {
		this.level  = level;
		levelText.setText(getString(R.string.level_mark) + " " + String.valueOf(level));
	}
	
	/**
	 * 
	 * Start the timer using the current level limit seconds
	 * 
	 */
	final void startTimer(int limit) {
		// The timer counts milliseconds and ticks every 50 ms, while limit is in seconds. For
		// example, 36 becomes 36000.
		timer = new CountdownTimer(this, limit * 1000, 50, limit);
		timer.start();
	}
	
	final void saveScore() {
		scoreStore.save(score);
	}
	
	/**
	 * Offered by tapping the background once the time has run out.
	 */
	final void showNewGameDialog() {
		final Dialog dialog = new Dialog(this, R.style.DefaultDialog);
		dialog.setContentView(R.layout.dialog_new_game);

		final Button ok = (Button)dialog.findViewById(R.id.bt_yes);
		final Button no = (Button)dialog.findViewById(R.id.bt_no);
		Button cancel = (Button)dialog.findViewById(R.id.bt_cancel);

		ok.setOnClickListener(new NewGameListener(this, dialog));
		no.setOnClickListener(new QuitGameListener(this, dialog));
		cancel.setOnClickListener(new DialogCancelListener(this, dialog));

		dialog.show();
	}
	
	/**
	 * 
	 * Start a new game
	 * 
	 */
	final void startNewGame() {
		// canClick stays false until the timer finishes. level starts at 0 because startLevel
		// increments it to 1 before use.
		canClick = false;
		level = 0;
		score = 0;
		// busy stays true through the reveal and hide animation. HideTask clears it.
		busy = true;
		startLevel();
	}
	
	/**
	 * 
	 * Start the next level
	 * 
	 */
	final void startLevel() {
		setLevel(level + 1);
		addScore(0);
		
		// The old timer must not finish during the new level and end it early.
		if(timer != null){
			timer.cancel();
		}
		
		setRandomBackground();
		
		progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_green_time));
		
		//setup ui elements for the next level
		winImage.setVisibility(View.INVISIBLE);
		nextLevelButton.setVisibility(View.INVISIBLE);
		
		final int pairCount = LevelConfig.getPairCount(this, level);
		
		//configure the grid and cards
		cardsLeft = pairCount * 2;
		// Each card is worth timePerCard seconds, capped at baseTimeLimit. For example, 6 pairs
		// make 12 cards, and 0 + 12 * 3 = 36 s. The 390 s cap is reached at 130 cards.
		totalTime = Math.min(bonusTime + (cardsLeft * timePerCard), baseTimeLimit);
		// The bar works in milliseconds to match the values onTick passes.
		progressBar.setMax(totalTime * 1000);
		progressBar.setProgress(totalTime * 1000);
		countdownText.setText(totalTime + "s");
		grid.setNumColumns(LevelConfig.columns);
		
		adapter = new CoreGridAdapter(this, Card.createCards(this, pairCount), this);
		grid.setAdapter(adapter);
		// Reveal starts after 1 s. The reveal chain then hides the cards and only then starts the
		// timer.
		grid.postDelayed(createRevealTask(), 1000);
	}
	
	/**
	 * Picks one of six backgrounds at random for the layout root.
	 */
	private void setRandomBackground() {
		final ArrayList<Integer> drawables = new ArrayList<Integer>();
				
		drawables.add(R.drawable.main_background1);
		drawables.add(R.drawable.main_background2);
		drawables.add(R.drawable.main_background3);
		drawables.add(R.drawable.main_background4);
		drawables.add(R.drawable.main_background5);
		drawables.add(R.drawable.main_background6);
		
		Collections.shuffle(drawables);
		//the first child of the content view is the layout root
		final ViewGroup root  = (ViewGroup)findViewById(android.R.id.content);
		root.getChildAt(0).setBackgroundResource(drawables.get(0));
	}
	
	private Runnable createRevealTask() {
		return new RevealTask(this);
	}
	
	final Runnable createHideTask() {
		return new HideTask(this);
	}
	
	/**
	 * 
	 * Update the internal control variables and check if the current level has ended
	 * 
	 */
	final void onPairMatched() {
		// Drops by 2 per pair. The level ends only when it reaches exactly zero.
		cardsLeft -= 2;
		
		if(cardsLeft == 0) {
			// Blocks further card taps until the next level starts.
			busy = true;
			timer.cancel();
			// The bonus is remaining seconds times 5, read back from the countdown text. For
			// example, 12 s left adds 60 points.
			addScore(Integer.valueOf(countdownText.getText().toString()) * scoreMultiplier);
			
			winImage.setVisibility(View.VISIBLE);
			
			nextLevelButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 
	 * Reset the current state by hiding the pending pair of cards
	 * 
	 */
	final synchronized void resetPendingFlip() {
		// Acts only while a mismatched pair waits to flip back. Removing the callback keeps it
		// from running later on cleared fields.
		if(pendingFlip != null && firstCard != null && secondCard != null) {
			grid.removeCallbacks(pendingFlip);
			
			firstCard.setImageBitmap(cardBack);
			secondCard.setImageBitmap(cardBack);
			
			firstCard = null;
			secondCard = null;
			pendingFlip = null;
		}
	}
	/**
	 * 
	 * Stop the countdown timer
	 * 
	 */
	@Override
	protected void stopTimer() {
		if(timer != null){
			timer.cancel();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		// Must be set before super.onCreate, which passes it to setContentView.
		layoutId = R.layout.activity_core;
		super.onCreate(savedInstanceState);
		
		final ViewGroup root = (ViewGroup)findViewById(android.R.id.content);
		// Taps outside the cards reach this listener. It does nothing until canClick is set.
		root.getChildAt(0).setOnClickListener(new CoreClickListener(this));		
		
		levelText = (TextView)findViewById(R.id.tv_level);
		scoreText = (TextView)findViewById(R.id.tv_score);
		countdownText = (TextView)findViewById(R.id.tv_countdown);
		progressBar = (ProgressBar)findViewById(R.id.pb_countdown);
		grid = (GridView) findViewById(R.id.gv_publications);
		winImage = (ImageView)findViewById(R.id.iv_win);
		nextLevelButton = (Button)findViewById(R.id.bt_next_level);
		nextLevelButton.setOnClickListener(new NextLevelListener(this));
				
		// Loaded before startNewGame because HideTask draws it on every card.
		cardBack = Card.loadCardBack(this);
		
		startNewGame();
	}
}
