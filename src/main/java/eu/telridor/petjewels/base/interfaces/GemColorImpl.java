package eu.telridor.petjewels.base.interfaces;

import android.graphics.Color;

/**
 * Colour of the effect lines of a gem: ice, fire, air, electricity, poison, water, earth
 */
public class GemColorImpl implements GemColor {

	private static final int[] COLORS = new int[]{
		Color.CYAN, Color.RED, Color.WHITE, Color.YELLOW, Color.MAGENTA, Color.BLUE, Color.GREEN
	};

	@Override
	public int getColor(int gemNr) {
		// Negative numbers use their absolute value and wrap by 7, so gem 9 gets index 2, WHITE,
		// like gem 2.
		return COLORS[Math.abs(gemNr) % COLORS.length];
	}
}
