/*
 * Tests the more-games list against GameServer's catalog. start() gives one package a launcher
 * activity in Robolectric's package manager, so that game counts as installed. It then opens the
 * screen, which shows a ProgressDialog while loading and dismisses it once the looper idles. The
 * tests check the rows, the entry that gets skipped and what a click starts.
 */
package com.gallanex.matchthem.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallanex.matchthem.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesActivityTest extends ServerTestCase {
	private static final ComponentName RACE = new ComponentName("com.example.race", "com.example.race.MainActivity");

	private MoreGamesActivity start() {
		final ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		final IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// An activity with a MAIN/LAUNCHER filter is what makes the package launchable; a click on
		// its row later starts exactly this component.
		packageManager.addActivityIfNotPresent(RACE);
		packageManager.addIntentFilterForActivity(RACE, launcher);

		final MoreGamesActivity activity = Robolectric.setupActivity(MoreGamesActivity.class);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return activity;
	}

	@Test
	public void listShowsTheOtherGames() throws Exception {
		// An entry whose icon is not valid Base64 is added to the catalog; the list still holds 2
		// rows, so the screen leaves that entry out.
		server.games.put(new JSONObject().put("n", "Broken").put("pn", "com.example.broken").put("i", "not base64!"));
		final MoreGamesActivity activity = start();

		assertEquals(2, activity.getListAdapter().getCount());
		final View puzzle = activity.getListAdapter().getView(0, null, activity.getListView());
		final View race = activity.getListAdapter().getView(1, null, activity.getListView());
		assertEquals("Sample Puzzle", ((TextView) puzzle.findViewById(R.id.tv_name)).getText().toString());
		assertNotNull(((ImageView) puzzle.findViewById(R.id.iv_image)).getDrawable());
		// The installed badge is GONE for the game without a launcher entry and VISIBLE for the
		// one registered in start().
		assertEquals(View.GONE, puzzle.findViewById(R.id.ll_installed).getVisibility());
		assertEquals("Sample Race", ((TextView) race.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(View.VISIBLE, race.findViewById(R.id.ll_installed).getVisibility());
	}

	@Test
	public void clickLaunchesAnInstalledGameOrOpensTheStore() {
		final MoreGamesActivity activity = start();
		final ListView list = activity.getListView();

		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(RACE, shadowOf(activity).getNextStartedActivity().getComponent());

		list.performItemClick(list.getChildAt(0), 0, 0);
		final Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.puzzle", store.getDataString());
	}
}
