/*
 * Checks the stored top-ten list. A fresh load has ten entries. After eleven scores are added and
 * saved, a new manager reloads only the best ten, highest first. isHighScore compares strictly
 * against the top entry and isGoodScore strictly against the bottom one.
 */
package eu.telridor.hunter.highscores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DSHighScoreManagerTest {

	@Test
	public void keepsTheTenBestScoresInOrder() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DSHighScoreManager scores = new DSHighScoreManager(activity);
		scores.loadScores();
		assertEquals(10, scores.getScoresList().size());
		// On a fresh list a score of 0 is not good enough.
		assertFalse(scores.isGoodScore(0));

		// Scores 100 to 1100 are added, and 100 drops out, leaving 1100 down to 200.
		for (int i = 1; i <= 11; i++) {
			scores.addHighScore(new HighScore("D" + i, i * 100, i, i));
		}
		scores.saveScores();
		scores.closeDatabase();

		scores = new DSHighScoreManager(activity);
		scores.loadScores();
		ArrayList<HighScore> list = scores.getScoresList();
		assertEquals(10, list.size());
		assertEquals("D11", list.get(0).getName());
		assertEquals(1100, list.get(0).getScore());
		assertEquals(200, list.get(9).getScore());
		// Matching the top score is not enough for isHighScore. It needs one more point.
		assertFalse(scores.isHighScore(1100));
		assertTrue(scores.isHighScore(1101));
		assertFalse(scores.isGoodScore(200));
		assertTrue(scores.isGoodScore(201));
	}
}
