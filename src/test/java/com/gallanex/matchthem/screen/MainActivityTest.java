/*
 * Tests the main menu against the local GameServer that ServerTestCase starts, with the app's
 * AsyncTasks run inline. It checks the best score shown, the Tracker log line, where each button
 * goes online and offline, and the banner's ad unit with and without a server answer. It also
 * checks the back-key dialog on both MainActivity and CoreActivity, and that leaving the game
 * stops its countdown.
 */
package com.gallanex.matchthem.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallanex.matchthem.R;
import com.gallanex.matchthem.ScoreStore;
import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main menu, run against the stand-in server: this is also the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestCase {

	private MainActivity start() {
		// setupActivity takes the activity through create, start and resume; the idle then runs
		// what it posted to the main looper, so tests see the finished screen.
		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private void pressBack(AdActivity activity) {
		// onKeyDown is called directly with a back key-down event; taking an AdActivity lets the
		// same helper serve MainActivity and CoreActivity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void startShowsBestScoreAndTracksTheStart() {
		final MainActivity activity = start();

		assertEquals("0 points", ((TextView) activity.findViewById(R.id.tv_score)).getText().toString());
		// Each Tracker logs "start" and the package name under the tag Tracker when it is built,
		// so the first line shows the menu created one.
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("com.gallanex.matchthem"));
	}

	@Test
	public void buttonsOpenTheirScreensWhenOnline() {
		final MainActivity activity = start();

		activity.findViewById(R.id.bt_new_game).performClick();
		assertEquals(CoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.bt_more_games).performClick();
		assertEquals(MoreGamesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.bt_score_board).performClick();
		assertEquals(ScoreboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineButtonsShowTheConnectionToast() {
		final MainActivity activity = start();
		// With no active network, NetworkUtil.isOnline returns false: neither button starts an
		// activity, and each shows the custom connection toast, two in all.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		activity.findViewById(R.id.bt_more_games).performClick();
		activity.findViewById(R.id.bt_score_board).performClick();

		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(2, ShadowToast.shownToastCount());
		final TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
		final ImageView image = ShadowToast.getLatestToast().getView().findViewById(R.id.image);
		assertEquals(activity.getString(R.string.without_connection), text.getText().toString());
		assertEquals(R.drawable.connection, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void bannerUsesTheServersAdUnit() {
		final MainActivity activity = start();

		// The ad unit the server answers for the app's package ends up stored in ScoreStore, and a
		// banner is added to ll_pub.
		assertEquals("ca-app-pub-1234567890123456/7890123456", new ScoreStore(activity).getAdUnitId());
		assertTrue(((LinearLayout) activity.findViewById(R.id.ll_pub)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void bannerFallsBackWithoutAnAnswer() {
		// Without the package's entry, GameServer answers 404 with no body, so NetworkUtil.fetch
		// returns null; a fallback unit is then stored and the banner is still added.
		server.adUnits.remove("com.gallanex.matchthem");
		final MainActivity activity = start();

		assertEquals("ca-app-pub-0000000000000000/0000000000", new ScoreStore(activity).getAdUnitId());
		assertTrue(((LinearLayout) activity.findViewById(R.id.ll_pub)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void backAsksBeforeClosing() {
		final MainActivity activity = start();

		pressBack(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.bt_no).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		pressBack(activity);
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.bt_yes).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitFromTheGameStopsItsTimer() {
		final CoreActivity activity = Robolectric.setupActivity(CoreActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The countdown text is taken five seconds into the game; after the exit is confirmed,
		// thirty more seconds must leave it unchanged, which shows the timer stopped with the
		// activity.
		final String countdown = activity.countdownText.getText().toString();

		pressBack(activity);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

		assertTrue(activity.isFinishing());
		assertEquals(countdown, activity.countdownText.getText().toString());
	}
}
