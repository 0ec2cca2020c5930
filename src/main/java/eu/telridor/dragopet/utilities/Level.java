package eu.telridor.dragopet.utilities;

/**
 * A level reached together with the points (experience) left over on it.
 */
public class Level {

	private final int level;
	private final long points;

	public Level(int level, long points) {
		this.level = level;
		this.points = points;
	}

	public int getLevel() {
		return level;
	}

	public long getPoints() {
		return points;
	}

	/**
	 * Narrows points to int, so values outside the int range wrap around.
	 */
	public int getExp() {
		return (int) points;
	}
}
