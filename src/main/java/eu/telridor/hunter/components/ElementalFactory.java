/*
 * Keeps the elemental list topped up on non-boss levels and empties it on boss levels. Positions
 * come from HunterHelper using the caller's Random, kept away from the dragon's x and y on each
 * axis. The type is chosen by tossType, which uses Math.random rather than the Random passed in,
 * and createElemental maps that type to a concrete elemental with its bitmap.
 */
package eu.telridor.hunter.components;

import eu.telridor.dragopet.commons.enums.Elementals;
import eu.telridor.dragopet.commons.enums.LevelTypes;
import eu.telridor.hunter.HBitmapManager;
import eu.telridor.hunter.components.items.elementals.BlueElemental;
import eu.telridor.hunter.components.items.elementals.Elemental;
import eu.telridor.hunter.components.items.elementals.GreenElemental;
import eu.telridor.hunter.components.items.elementals.PurpleElemental;
import eu.telridor.hunter.components.items.elementals.RedElemental;
import eu.telridor.hunter.components.items.elementals.YellowElemental;
import eu.telridor.hunter.components.old.Cell;

import java.util.ArrayList;
import java.util.Random;

public class ElementalFactory {

	private static final int NUMBER_CONSTANT = 15;

	private static final int NUMBER_LIMIT = 25;

	private static final float NUMBER_FACTOR = 0.375f;

	private static final int RANDOM_MIN = 5;

	private static final int RANDOM_MAX = 24;

	private static final int RANDOM_BLUE = 4;

	private static final int RANDOM_GREEN = 12;

	private static final int RANDOM_RED = 16;

	private static final int RANDOM_YELLOW = 8;

	private static final float RANDOM_FACTOR = 0.9f;

	public static void generate(LevelTypes levelType, ArrayList<Elemental> elementals, Random random, Cell dragon,
			int level, HBitmapManager manager) {
		if (levelType != LevelTypes.BOSS) {
			// Example at level 20: (int)7.5+15=22. From level 27 on ((int)10.125+15=25) the cap of
			// 25 applies.
			int foodMaximum = (int) (level * NUMBER_FACTOR) + NUMBER_CONSTANT;

			if (foodMaximum > NUMBER_LIMIT) {
				foodMaximum = NUMBER_LIMIT;
			}
			// Because of <=, the list ends with foodMaximum+1 elements. A list already larger is
			// left as it is.
			while (elementals.size() <= foodMaximum) {
					elementals.add(generateElemental(random, dragon, level, manager));
			}
		} else if (!elementals.isEmpty()) {
			elementals.clear();
		}
	}

	private static Elemental generateElemental(Random random, Cell dragon, int level, HBitmapManager manager) {

		// Uses the dragon's x and y, not its rect centre as BlobFactory does.
		float dx = dragon.getX();
		float dy = dragon.getY();
		float x = HunterHelper.getRandomCoord(random, dx, false);
		float y = HunterHelper.getRandomCoord(random, dy, false);

		return createElemental(manager, tossType(level), x, y);

	}

	private static Elemental createElemental(HBitmapManager manager, Elementals elemental, float x, float y) {
		Elemental elemented;
		switch (elemental) {
		case BLUE:
			elemented = new BlueElemental(manager.getElementalBlue(), x, y);
			break;

		case YELLOW:
			elemented = new YellowElemental(manager.getElementalYellow(), x, y);
			break;

		case GREEN:
			elemented = new GreenElemental(manager.getElementalGreen(), x, y);
			break;

		case RED:
			elemented = new RedElemental(manager.getElementalRed(), x, y);
			break;

		// Covers PURPLE along with any other enum value.
		default:
			elemented = new PurpleElemental(manager.getElementalPurple(), x, y);
			break;
		}

		return elemented;
	}

	private static Elementals tossType(int level) {

		// The thresholds are checked from highest to lowest. Example at level 10: the range is 14,
		// so the roll is 0..13, giving green for 13, yellow for 9..12, blue for 5..8 and purple
		// for 0..4. Red needs a roll of 17, which first becomes possible at level 14.
		int randValue = Math.min((int) (Math.random() * (RANDOM_MIN + level * RANDOM_FACTOR)), RANDOM_MAX);
		Elementals elemental;
		if (randValue > RANDOM_RED) {
			elemental = Elementals.RED;
		} else if (randValue > RANDOM_GREEN) {
			elemental = Elementals.GREEN;
		} else if (randValue > RANDOM_YELLOW) {
			elemental = Elementals.YELLOW;
		} else if (randValue > RANDOM_BLUE) {
			elemental = Elementals.BLUE;
		} else {
			elemental = Elementals.PURPLE;
		}
		return elemental;
	}

}
