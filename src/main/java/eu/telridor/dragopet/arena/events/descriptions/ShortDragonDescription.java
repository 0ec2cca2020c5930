/*
 * Holds an opponent's name, thumbnail resource id and defeated flag. The first two are fixed at
 * construction. The flag changes through setDefeated, which BattleEventBase calls from the stored
 * preferences and when an opponent is beaten.
 */
package eu.telridor.dragopet.arena.events.descriptions;

/**
 * Short description of an opposing dragon.
 */
public class ShortDragonDescription {

	private String name;
	private int thumbResId;
	private boolean isDefeated;

	/*
	 * Constructor
	 */
	public ShortDragonDescription(String name, int thumbResId,
			boolean isDefeated) {
		this.name = name;
		this.thumbResId = thumbResId;
		this.isDefeated = isDefeated;
	}

	/*
	 * Getters & Setters
	 */
	public String getName() {
		return name;
	}

	public int getThumbResId() {
		return thumbResId;
	}

	public boolean isDefeated() {
		return isDefeated;
	}

	public void setDefeated(boolean isDefeated) {
		this.isDefeated = isDefeated;
	}	
}
