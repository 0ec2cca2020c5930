/*
 * Holds a pending type change for one gem and applies it on request, keeping the old type as the
 * previous type and marking the gem upgraded.
 */
package eu.telridor.petjewels.base.components;

import eu.telridor.petjewels.memory.stats.Stats;
import eu.telridor.petjewels.system.Gem;

public class GemChange {
	private final int futureType;
	private final Gem gem;

	public GemChange(Gem gem, int futureType) {
		this.gem = gem;
		this.futureType = futureType;
	}

	/**
	 * When the field count at the gem's cell is above zero, decrements it, updates stats and
	 * returns 50; otherwise returns 0. A null gem changes nothing.
	 */
	public int makeChange(boolean[][] goners, int[][] fields, Stats stats) {
		int addScore = 0;
		if (gem != null) {
			gem.setUpgraded(true);
			gem.setPreviousType(gem.getType());
			gem.setType(futureType);
			if (fields[gem.getX()][gem.getY()] > 0) {
				fields[gem.getX()][gem.getY()]--;
				stats.updateFields();
				addScore += 50;
			}
		}
		return addScore;
	}

	/**
	 * Applies the same type change with no field, stats or score updates.
	 */
	public void makeChange(boolean[][] goners) {
		if (gem != null) {
			gem.setUpgraded(true);
			gem.setPreviousType(gem.getType());
			gem.setType(futureType);
		}
	}

}
