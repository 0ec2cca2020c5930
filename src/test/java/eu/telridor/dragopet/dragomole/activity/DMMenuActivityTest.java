/*
 * Checks the DragoMole game from its loader to the menu. The loader starts the menu after setup
 * returns, so the test polls until that intent appears and the loader is finishing. A high score
 * is then saved through HighScoreManager before the menu is built from the loader's intent. The
 * menu must show that score on its highscore page, flip back to its main page, start the game
 * activity and finish on return.
 */
package eu.telridor.dragopet.dragomole.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import eu.telridor.dragopet.dragomole.highscore.HighScore;
import eu.telridor.dragopet.dragomole.highscore.HighScoreManager;
import eu.telridor.dragopet.view.ExViewFlipper;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.xmass.R;

@RunWith(RobolectricTestRunner.class)
public class DMMenuActivityTest {

	@Test
	public void loaderOpensTheMenuWithItsHighscorePage() throws Exception {
		DMLoaderActivity loader = Robolectric.buildActivity(DMLoaderActivity.class,
				IntentHelper.getDragoMole(RuntimeEnvironment.getApplication())).setup().get();
		Intent menuIntent = null;
		// Each round waits 20 ms of real time, runs the main looper's queued work and checks for a
		// started activity, for at most 250 rounds (about five seconds).
		for (int i = 0; i < 250 && menuIntent == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
			menuIntent = shadowOf(loader).getNextStartedActivity();
		}
		assertEquals(DMMenuActivity.class.getName(), menuIntent.getComponent().getClassName());
		assertTrue(loader.isFinishing());

		// The scores are loaded, extended and saved before the menu is built, so the menu's
		// highscore page has the new entry to show.
		HighScoreManager scores = new HighScoreManager(loader);
		scores.loadScores();
		scores.addHighScore(new HighScore("Rex", 90, 2, 9));
		scores.saveScores();

		DMMenuActivity menu = Robolectric.buildActivity(DMMenuActivity.class, menuIntent).setup().get();
		ExViewFlipper flipper = menu.findViewById(R.id.dm_menu_flipper);
		menu.findViewById(R.id.dm_menu_highscore_button).performClick();
		// The highscore button flips to child 1 of the flipper; its back button returns to child
		// 0.
		assertEquals(1, flipper.getDisplayedChild());
		ViewGroup rows = menu.findViewById(R.id.dm_layout_highscore_results_layout);
		// Even with one saved score the page has ten rows, and the unused ones at the end show a
		// score of 0.
		assertEquals(10, rows.getChildCount());
		assertEquals("Rex", ((TextView) rows.getChildAt(0).findViewById(R.id.dm_highscore_elem_name)).getText().toString());
		assertEquals("90", ((TextView) rows.getChildAt(0).findViewById(R.id.dm_highscore_elem_score)).getText().toString());
		assertEquals("0", ((TextView) rows.getChildAt(9).findViewById(R.id.dm_highscore_elem_score)).getText().toString());

		menu.findViewById(R.id.dm_menu_highscore_back_button).performClick();
		assertEquals(0, flipper.getDisplayedChild());
		menu.findViewById(R.id.dm_menu_start_game_button).performClick();
		assertEquals(DMGameActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.dm_menu_return_button).performClick();
		// The return button finishes the menu.
		assertTrue(menu.isFinishing());
	}
}
