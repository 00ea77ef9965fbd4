/*
 * Drives CoreActivity under Robolectric and moves the main looper's clock in exact steps, so each
 * test can watch the deal, the hide delay, the countdown and the delayed flip-back of a wrong
 * pair. The grid is shuffled, so pairedCells uses each button's Card tag to order the cells so
 * that positions 0/1 and 2/3 are matching pairs. That lets a test make moves it knows are right or
 * wrong. The helpers read the activity field, so they only work after a test has set it with
 * setupActivity. Scores are also checked through ScoreStore and on MainActivity.
 */
package com.gallanex.matchthem.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gallanex.matchthem.Card;
import com.gallanex.matchthem.CardState;
import com.gallanex.matchthem.R;
import com.gallanex.matchthem.ScoreStore;
import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CoreActivityTest {
	private CoreActivity activity;

	private void idle(long millis) {
		// idleFor runs every task posted to the main looper whose time falls inside the window,
		// and nothing later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The grid's cells, each followed by its pair */
	private List<ImageButton> pairedCells() {
		final List<ImageButton> cells = new ArrayList<ImageButton>();
		for (int i = 0; i < activity.grid.getChildCount(); i++)
			cells.add((ImageButton) ((ViewGroup) activity.grid.getChildAt(i)).findViewById(R.id.ib_image));
		final List<ImageButton> paired = new ArrayList<ImageButton>();
		// Each removed cell is matched with the first remaining cell that has the same card key,
		// so cells keyed [A,B,A,B] come out as [A,A,B,B]; a cell with no partner is dropped.
		while (!cells.isEmpty()) {
			final ImageButton cell = cells.remove(0);
			for (ImageButton other : cells) {
				if (((Card) other.getTag()).getKey().equals(((Card) cell.getTag()).getKey())) {
					paired.add(cell);
					paired.add(other);
					// Removing from the list inside the for-each is allowed only because the break
					// follows at once; going on with the loop would throw
					// ConcurrentModificationException.
					cells.remove(other);
					break;
				}
			}
		}
		return paired;
	}

	private Bitmap shown(ImageButton cell) {
		return ((BitmapDrawable) cell.getDrawable()).getBitmap();
	}

	private void dealAndHide() {
		// Five seconds is enough for the deal and the hide delay: after it the tests expect every
		// card turned to cardBack and busy cleared.
		idle(5000);
	}

	@Test
	public void levelPlayedThrough() {
		activity = Robolectric.setupActivity(CoreActivity.class);
		assertEquals("Level 1", text(R.id.tv_level));
		assertEquals("0 points", text(R.id.tv_score));
		assertEquals(4, activity.adapter.getCount());
		assertEquals(View.INVISIBLE, pairedCells().get(0).getVisibility());
		assertTrue(((ViewGroup) activity.findViewById(R.id.ll_pub)).getChildAt(0) instanceof AdView);

		// After 1100 ms the first card is already face-up and busy is still set; once dealAndHide
		// has run, every card is HIDDEN and the countdown has started from at most 12.
		idle(1100);
		assertEquals(View.VISIBLE, pairedCells().get(0).getVisibility());
		assertEquals(CardState.VISIBLE, ((Card) pairedCells().get(0).getTag()).getState());
		assertTrue(activity.busy);
		dealAndHide();
		final List<ImageButton> cells = pairedCells();
		assertEquals(4, cells.size());
		assertSame(activity.cardBack, shown(cells.get(3)));
		assertEquals(CardState.HIDDEN, ((Card) cells.get(3).getTag()).getState());
		assertFalse(activity.busy);
		assertTrue(Integer.parseInt(text(R.id.tv_countdown)) <= 12);

		// Tapping the same card twice counts as a wrong move: the test expects 10 points taken off
		// and the card turned back at once.
		cells.get(0).performClick();
		cells.get(0).performClick();
		assertEquals("-10 points", text(R.id.tv_score));
		assertSame(activity.cardBack, shown(cells.get(0)));

		// Two cards from different pairs cost 20 more (-10 to -30), and the second card stays
		// face-up until the 600 ms idle turns both back.
		cells.get(0).performClick();
		cells.get(2).performClick();
		assertEquals("-30 points", text(R.id.tv_score));
		assertNotSame(activity.cardBack, shown(cells.get(2)));
		idle(600);
		assertSame(activity.cardBack, shown(cells.get(0)));
		assertSame(activity.cardBack, shown(cells.get(2)));

		// A matching pair adds 100 (-30 to 70), stays face-up and stops taking clicks, and the win
		// image stays hidden while a pair is still left.
		cells.get(0).performClick();
		cells.get(1).performClick();
		assertEquals("70 points", text(R.id.tv_score));
		assertSame(((Card) cells.get(1).getTag()).getImage(), shown(cells.get(1)));
		assertFalse(cells.get(0).isClickable());
		assertFalse(cells.get(1).isClickable());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_win).getVisibility());

		idle(2000);
		// The countdown is read before the clicks, which don't move the clock, so the bonus uses
		// this value: 100 for the pair plus 5 per second left, e.g. with 9 seconds left 70 + 100 +
		// 45 = 215.
		final int secondsLeft = Integer.parseInt(text(R.id.tv_countdown));
		cells.get(2).performClick();
		cells.get(3).performClick();
		final int score = 170 + secondsLeft * 5;
		assertEquals(score + " points", text(R.id.tv_score));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_win).getVisibility());
		// After a win the countdown stays frozen through five more seconds, and the final score
		// has become the best score.
		idle(5000);
		assertEquals(String.valueOf(secondsLeft), text(R.id.tv_countdown));
		assertEquals(score, new ScoreStore(activity).getBestScore());

		// The next level keeps the score and deals one more pair: 6 cells for level 2 against 4
		// for level 1, as LevelConfig.getPairCount gives 3 and 2.
		activity.findViewById(R.id.bt_next_level).performClick();
		assertEquals("Level 2", text(R.id.tv_level));
		assertEquals(score + " points", text(R.id.tv_score));
		assertEquals(6, activity.adapter.getCount());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_win).getVisibility());

		final MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		assertEquals(score + " points", ((TextView) menu.findViewById(R.id.tv_score)).getText().toString());
	}

	private int progressDrawable() {
		// The resource the bar's drawable was inflated from tells the green bar from the red one.
		return shadowOf(activity.progressBar.getProgressDrawable()).getCreatedFromResId();
	}

	private Dialog tapAfterGameOver(View view) {
		view.performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void timeBarAndGameOver() {
		activity = Robolectric.setupActivity(CoreActivity.class);
		dealAndHide();
		final List<ImageButton> cells = pairedCells();
		// The bar's maximum of 12000 is the 12-second limit in milliseconds; after 5 seconds less
		// than 8000 is left and the bar is still green.
		assertEquals(R.drawable.progressbar_green_time, progressDrawable());
		assertEquals(12000, activity.progressBar.getMax());
		idle(5000);
		assertTrue(activity.progressBar.getProgress() < 8000);
		assertEquals(R.drawable.progressbar_green_time, progressDrawable());

		cells.get(0).performClick();
		cells.get(1).performClick();
		idle(5000);
		// Five more seconds, with one pair found, turn the bar red; five after that end the game
		// with the bar at 0.
		assertEquals(R.drawable.progressbar_red_time, progressDrawable());

		idle(5000);
		assertEquals(activity.getString(R.string.game_over), text(R.id.tv_countdown));
		assertEquals(0, activity.progressBar.getProgress());
		assertEquals(CardState.VISIBLE_RIGHT, ((Card) cells.get(0).getTag()).getState());
		// A moment after game over, the 2 cells of the unmatched pair show the wrong background,
		// and the best score is the 100 from the single match.
		idle(100);
		int wrong = 0;
		for (ImageButton cell : pairedCells()) {
			if (shadowOf(cell.getBackground()).getCreatedFromResId() == R.drawable.image_match_background_wrong)
				wrong++;
		}
		assertEquals(2, wrong);
		assertEquals(100, new ScoreStore(activity).getBestScore());

		// After game over any tap, on the root view or on a cell, opens the dialog: cancel keeps
		// the activity, yes restarts level 1 at 0 points, no finishes it.
		final View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Dialog dialog = tapAfterGameOver(root);
		dialog.findViewById(R.id.bt_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		dialog = tapAfterGameOver(((ViewGroup) activity.grid.getChildAt(0)).findViewById(R.id.ib_image));
		dialog.findViewById(R.id.bt_yes).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Level 1", text(R.id.tv_level));
		assertEquals("0 points", text(R.id.tv_score));

		dealAndHide();
		// 5 plus 13 seconds passes the 12-second limit with no move made, so the game ends again.
		idle(13000);
		tapAfterGameOver(root).findViewById(R.id.bt_no).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lowerScoreLeavesTheBest() {
		final ScoreStore store = new ScoreStore(RuntimeEnvironment.getApplication());
		// save only writes a score higher than the stored best, so 200 after 300 leaves 300.
		store.save(300);
		store.save(200);
		assertEquals(300, store.getBestScore());
	}
}
