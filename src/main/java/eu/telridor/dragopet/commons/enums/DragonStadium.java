package eu.telridor.dragopet.commons.enums;

/** An enum representing the growth stages of a dragon.
 ******************************/
public enum DragonStadium {
	/**
	 * compareTo follows this declaration order, with NOTHING (ordinal 0) before EGG (ordinal 1).
	 */
	NOTHING, EGG, NEWBORN, BABY, TEEN, ADULT;
}
