/*
 * Keeps the list in memory between database reads and writes: loadScores fills and sorts it,
 * addHighScore only appends, and saveScores sorts and writes rows back; the database opens in the
 * constructor and closes with closeDatabase.
 */
package eu.telridor.dragopet.dragomole.highscore;

import android.app.Activity;
import android.database.Cursor;

import eu.telridor.hunter.HDatabase;
import eu.telridor.hunter.highscores.HighScoreComparator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Mole Splasher local top 10, kept like the hunter's (DSHighScoreManager) in
 * its own database.
 */
public class HighScoreManager {

	private static final int SCORE_MAX_SIZE = 10;

	private final ArrayList<HighScore> scoreList = new ArrayList<HighScore>();
	private final HighScoreComparator comparator = new HighScoreComparator();
	private HDatabase dbAdapter;

	public HighScoreManager(Activity activity) {
		try {
			dbAdapter = new HDatabase(activity.getApplicationContext(), "mole_highscores.db");
			dbAdapter.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeDatabase() {
		try {
			dbAdapter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadScores() {
		scoreList.clear();
		try {
			Cursor c = dbAdapter.fetchAllHighscores();
			// The do-while reads the current row before advancing, so the cursor must already sit
			// on its first row; any exception is printed and keeps the rows added so far.
			do {
				scoreList.add(new HighScore(c.getString(1), c.getInt(2), c.getInt(3), c.getInt(4)));
			} while (c.moveToNext());
			c.close();
			Collections.sort(scoreList, comparator);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addHighScore(HighScore score) {
		scoreList.add(score);
	}

	public void saveScores() {
		Collections.sort(scoreList, comparator);
		// Needs at least ten entries; after sorting, entry i goes to row i + 1 and anything past
		// the tenth is not stored.
		for (int i = 0; i < SCORE_MAX_SIZE; i++) {
			HighScore hs = scoreList.get(i);
			try {
				// row ids start from 1
				dbAdapter.updateHighscore(i + 1, hs.name, hs.score, hs.level, hs.hits);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isHighScore(int score) {
		// Compares with the first entry in comparator order, while isGoodScore below compares with
		// the tenth.
		return score > scoreList.get(0).score;
	}

	public boolean isGoodScore(int score) {
		return score > scoreList.get(SCORE_MAX_SIZE - 1).score;
	}

	public ArrayList<HighScore> getScoresList() {
		return scoreList;
	}
}
