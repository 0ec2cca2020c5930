package eu.telridor.petjewels.base.providers;

import eu.telridor.petjewels.base.enums.Breakables;

/**
 * Breakables of a mission: breakables[x][y] = hit points; no mission has predefined ones yet
 */
public class BreakablesProvider {

	public static int[][] provide(int missionNr, int[][] tiles, int boardWidth, int boardHeigth, Breakables type, int hp) {
		// Always all zeros, sized [width][height]; the other arguments are not read.
		return new int[boardWidth][boardHeigth];
	}
}
