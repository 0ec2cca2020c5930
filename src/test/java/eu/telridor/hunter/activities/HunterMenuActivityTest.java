/*
 * Follows the dragon-hunter entry path: the loader starts the menu and finishes, the menu shows
 * the best saved local score, and the leaderboard button appears only after sign-in and opens the
 * hunter leaderboard. Each remaining menu button then starts its screen or finishes the menu.
 */
package eu.telridor.hunter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import eu.telridor.dragopet.activity.ResultsActivity;
import eu.telridor.dragopet.activity.shop.DPShopDSActivity;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.hunter.highscores.DSHighScoreManager;
import eu.telridor.hunter.highscores.HighScore;

@RunWith(RobolectricTestRunner.class)
public class HunterMenuActivityTest {

	/**
	 * Removes the next recorded start and returns its class name. It throws NullPointerException
	 * if nothing was started.
	 */
	private String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void loaderOpensTheMenuWithTheLocalBestAndTheSignedInLeaderboard() throws Exception {
		HunterLoaderActivity loader = Robolectric.buildActivity(HunterLoaderActivity.class,
				IntentHelper.getDragoHunter(RuntimeEnvironment.getApplication())).setup().get();
		Intent menuIntent = null;
		// Sleeps real time between runs of the main looper, so the loader's delayed or background
		// work can post the start. It gives up after 250 tries, about five seconds, which leaves
		// menuIntent null and fails the next assertion.
		for (int i = 0; i < 250 && menuIntent == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
			menuIntent = shadowOf(loader).getNextStartedActivity();
		}
		assertEquals(HunterMenuActivity.class.getName(), menuIntent.getComponent().getClassName());
		assertTrue(loader.isFinishing());

		DSHighScoreManager scores = new DSHighScoreManager(loader);
		scores.loadScores();
		// A 700-point entry is saved before the menu is built, so the best-score label can show
		// it.
		scores.addHighScore(new HighScore("Rex", 700, 3, 9));
		scores.saveScores();

		HunterMenuActivity menu = Robolectric.buildActivity(HunterMenuActivity.class, menuIntent).setup().get();
		assertEquals("700", ((TextView) menu.findViewById(R.id.best_score_text_view)).getText().toString());

		// the leaderboard only after sign-in, with the local best submitted
		View board = menu.findViewById(R.id.ds_layout_menu_highscore_button);
		assertEquals(View.GONE, board.getVisibility());
		menu.findViewById(R.id.sign_in_button).performClick();
		assertEquals(View.VISIBLE, board.getVisibility());
		board.performClick();
		Intent leaderboard = shadowOf(menu).getNextStartedActivity();
		// The leaderboard intent carries the id from the leaderboard string resource.
		assertEquals(menu.getString(R.string.leaderboard_best_hunter), leaderboard.getStringExtra("leaderboardId"));

		menu.findViewById(R.id.ds_layout_menu_start_button).performClick();
		assertEquals(HunterGameActivity.class.getName(), next(menu));
		menu.findViewById(R.id.ds_layout_menu_shop_button).performClick();
		assertEquals(DPShopDSActivity.class.getName(), next(menu));
		menu.findViewById(R.id.ds_layout_menu_achievement_button).performClick();
		assertEquals(ResultsActivity.class.getName(), next(menu));
		menu.findViewById(R.id.ds_layout_menu_return_button).performClick();
		// Return finishes the menu.
		assertTrue(menu.isFinishing());
	}
}
