/*
 * Picks random integer coordinates in [0, STAGE_SIZE), rejecting any within RANGE_SAFE of a given
 * coordinate and recursing until one passes. The two variants differ only in their random source:
 * a supplied Random or Math.random.
 */
package eu.telridor.hunter.components;

import eu.telridor.dragopet.DPResources;
import eu.telridor.hunter.activities.HunterGameActivity;

import java.util.Random;

public class HunterHelper {

	/**
	 * Evaluated once, when the class loads, from the screen density at that moment.
	 */
	private static float RANGE_SAFE = 110 * DPResources.screenDensity;

	// Retries until the coordinate lies outside the safe range around coord.
	public static float getRandomCoord(Random random, float coord, boolean status) {
		int rand = random.nextInt(HunterGameActivity.STAGE_SIZE);

		if (validateSafety(coord, rand)) {
			return rand;
		} else {
			return getRandomCoord(random, coord, status);
		}
	}
	
	/**
	 * Same rejection loop as above, but drawing from Math.random.
	 */
	public static float getRandomCoord(float coord, boolean status) {
		int rand = (int) (Math.random() * HunterGameActivity.STAGE_SIZE);
		
		if (validateSafety(coord, rand)) {
			return rand;
		} else {
			return getRandomCoord(coord, status);
		}
	}

	private static boolean validateSafety(float coord, float value) {
		// Points exactly on the band edge are rejected. Example: with coord 300 and density 1,
		// values below 190 or above 410 pass.
		return value > coord + RANGE_SAFE || value < coord - RANGE_SAFE;
	}

}
