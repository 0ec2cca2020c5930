/*
 * Names the four menu screens: MENU, STATS, SCORES and GAME_LEVEL.
 */
package eu.telridor.petjewels.base.enums;

public enum MenuScreen {
	MENU, STATS, SCORES, GAME_LEVEL;
}
