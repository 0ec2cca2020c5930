/*
 * Holds a dragon's stadium, name, atk and def values and two colour values. Each is set once in
 * the constructor and read back only through getters, so an instance does not change after it is
 * built.
 */
package eu.telridor.dragopet.arena.events.descriptions;

import eu.telridor.dragopet.commons.enums.DragonStadium;

/**
 * The complete description of a dragon.
 */
public class FullDragonDescription {

	private DragonStadium stadium;
	private String name;
	private int atk;
	private int def;
	/**
	 * Both colours are kept as plain ints with no conversion.
	 */
	private int baseColor;
	private int partColor;

	public FullDragonDescription(DragonStadium stadium, String name,
			int atk, int def, int baseColor, int partColor) {
		this.stadium = stadium;
		this.name = name;
		this.atk = atk;
		this.def = def;
		this.baseColor = baseColor;
		this.partColor = partColor;
	}

	public DragonStadium getStadium() {
		return stadium;
	}

	public String getName() {
		return name;
	}

	public int getAtk() {
		return atk;
	}

	public int getDef() {
		return def;
	}

	public int getBaseColor() {
		return baseColor;
	}

	public int getPartColor() {
		return partColor;
	}
}
