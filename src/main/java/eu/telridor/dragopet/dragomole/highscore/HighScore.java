package eu.telridor.dragopet.dragomole.highscore;

/**
 * Mole Splasher score row: the hunter's row with round read as level and
 * collected as hits.
 */
public class HighScore extends eu.telridor.hunter.highscores.HighScore {

	public int level;
	public int hits;

	/**
	 * Level and hits go to the base row and are also kept here under these names.
	 */
	public HighScore(String name, int score, int level, int hits) {
		super(name, score, level, hits);
		this.level = level;
		this.hits = hits;
	}
}
