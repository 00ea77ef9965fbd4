/*
 * Tests the leaderboard against GameServer's lb_register_user.php and lb_get.php. register() seeds
 * other players by calling the server directly, and each new name gets the next id in order.
 * registerAs also stores the id, name and best score in ScoreStore, as if this device had
 * registered. start opens the screen and idles the looper, submit types a name and taps the
 * button, and row flattens a list row into text for comparison.
 */
package com.gallanex.matchthem.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gallanex.matchthem.NetworkUtil;
import com.gallanex.matchthem.R;
import com.gallanex.matchthem.ScoreStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class ScoreboardActivityTest extends ServerTestCase {
	private ScoreboardActivity activity;

	private int register(String name, long score) {
		// parseInt works only for a new name; a taken name gets the non-numeric answer "name
		// taken" and would throw here.
		return Integer.parseInt(NetworkUtil.fetch(NetworkUtil.SERVER_URL + "lb_register_user.php?user=" + name + "&score=" + score));
	}

	private void start() {
		activity = Robolectric.setupActivity(ScoreboardActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void submit(String name) {
		activity.nameInput.setText(name);
		activity.submitButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list's row at the position: rank, name, score, and whether it is red */
	private String row(int position) {
		final View view = activity.getListAdapter().getView(position, null, activity.getListView());
		final TextView name = view.findViewById(R.id.tv_name);
		return ((TextView) view.findViewById(R.id.tv_position)).getText() + " " + name.getText() + " "
			+ ((TextView) view.findViewById(R.id.tv_score)).getText() + (name.getCurrentTextColor() == Color.RED ? " red" : "");
	}

	@Test
	public void registrationDialogAndNameRules() {
		start();
		assertTrue(activity.registrationDialog.isShowing());
		// A first open stores three values, which matches what populateDefaults writes: best
		// score, user id and registered, with no user name.
		assertEquals(3, activity.scoreStore.getCount());

		// Text with a character outside the allowed set is refused whole, 2 characters leave
		// submit disabled, and letters, digits and a space pass; longer text is cut to 15
		// characters ("A very long nam").
		activity.nameInput.setText("Ann!");
		assertEquals("", activity.nameInput.getText().toString());
		activity.nameInput.setText("Ab");
		assertFalse(activity.submitButton.isEnabled());
		activity.nameInput.setText("Ann 2");
		assertTrue(activity.submitButton.isEnabled());
		activity.nameInput.setText("A very long name indeed");
		assertEquals("A very long nam", activity.nameInput.getText().toString());

		activity.registrationDialog.findViewById(R.id.bt_cancel).performClick();
		assertTrue(activity.isFinishing());
		assertFalse(activity.registrationDialog.isShowing());
	}

	@Test
	public void submitTakenThenFreeName() {
		// The name seeded here takes id 1 and 20 is saved as the local best, so submitting that
		// name keeps the dialog open with the red message, while a free name gets id 2 and shows
		// as the red second row with 20.
		register("Bob", 50);
		new ScoreStore(RuntimeEnvironment.getApplication()).save(20);
		start();

		submit("Bob");
		assertTrue(activity.registrationDialog.isShowing());
		assertEquals(activity.getString(R.string.name_already_exists), activity.registrationDescText.getText().toString());
		assertEquals(Color.RED, activity.registrationDescText.getCurrentTextColor());

		submit("Ann");
		assertFalse(activity.registrationDialog.isShowing());
		assertEquals("Ann", activity.scoreStore.getUserName());
		assertEquals(2, activity.scoreStore.getUserId());
		assertEquals(2, activity.getListAdapter().getCount());
		assertEquals("2\ufffd Ann 20 red", row(1));
	}

	@Test
	public void submitWithTheServerDown() {
		start();
		// The server is stopped only after the screen has loaded; the submit then fails, the
		// dialog closes, the empty view shows server_problem and no name is stored.
		server.stop();

		submit("Ann");
		assertFalse(activity.registrationDialog.isShowing());
		assertEquals(activity.getString(R.string.server_problem), ((TextView) activity.findViewById(android.R.id.empty)).getText().toString());
		assertEquals(null, activity.scoreStore.getUserName());
	}

	private void registerAs(String name, long score) {
		final ScoreStore store = new ScoreStore(RuntimeEnvironment.getApplication());
		store.setUserId(register(name, 0));
		store.setUserName(name);
		store.save(score);
	}

	@Test
	public void rankingInsideTheTopList() {
		register("Ann", 500);
		register("Bob", 300);
		// Registration sends 0, but the locally saved 400 goes out with lb_get, which raises the
		// stored score when the sent one is higher, so the own row ranks between 500 and 300.
		registerAs("Me", 400);
		start();

		assertEquals(3, activity.getListAdapter().getCount());
		assertEquals("1\ufffd Ann 500", row(0));
		assertEquals("2\ufffd Me 400 red", row(1));
		assertEquals("3\ufffd Bob 300", row(2));
	}

	@Test
	public void rankingFarBelowTheTopList() {
		for (int i = 1; i <= 12; i++)
			register("Player" + i, 1000 + i);
		registerAs("Me", 400);
		//on a phone the list is in touch mode, where setSelection scrolls
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		start();

		assertEquals(12, activity.getListAdapter().getCount());
		assertEquals("1\ufffd Player12 1012", row(0));
		assertEquals(" ----- ", row(10));
		assertEquals("13\ufffd Me 400 red", row(11));
		// A last visible position of 11 shows that the list scrolled down to the own row.
		assertEquals(11, activity.getListView().getLastVisiblePosition());
	}
}
