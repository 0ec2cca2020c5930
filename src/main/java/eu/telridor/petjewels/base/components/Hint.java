package eu.telridor.petjewels.base.components;

/**
 * One possible swap, shown to the player with the prompt arrows
 */
public class Hint {

	/**
	 * Board cells of the two gems to swap, as (ax, ay) and (bx, by).
	 */
	private final int ax;
	private final int ay;
	private final int bx;
	private final int by;

	public Hint(int ax, int ay, int bx, int by) {
		this.ax = ax;
		this.ay = ay;
		this.bx = bx;
		this.by = by;
	}

	public int getAx() {
		return ax;
	}

	public int getAy() {
		return ay;
	}

	public int getBx() {
		return bx;
	}

	public int getBy() {
		return by;
	}
}
