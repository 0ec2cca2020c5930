/*
 * Classifies integer gem type codes for the board: a 0–19 range for board parts, non-negative
 * codes for gems, two special codes for drop-down and color-destroyer gems, and a same-kind test
 * that compares codes modulo seven. The Gem overloads read getType() and apply the same rules as
 * the int overloads.
 */
package eu.telridor.petjewels.base.utils;

import eu.telridor.petjewels.base.components.GemShift;
import eu.telridor.petjewels.system.Gem;

import java.util.Vector;

public class Jewels {

    private static final int TILE_MIN = 0;
    private static final int TILE_MAX = 20;
    private static final int JEWEL_DROP_DOWN = 28;
    private static final int JEWEL_COLOR_DESTROYER = 30;
    private static final int GEM_TYPES = 7;

    public static boolean isBoardPart(int color) {
        return color >= TILE_MIN && color < TILE_MAX;
    }

    public static boolean isSameType(Gem gem1, Gem gem2) {
        // Codes that match modulo seven count as the same kind, e.g. 3 and 10 (both give 3); the
        // special codes are excluded because 28 % 7 is 0 and 30 % 7 is 2, so they would otherwise
        // match ordinary types.
        return gem1.getType() % GEM_TYPES == gem2.getType() % GEM_TYPES && isGem(gem1) && isGem(gem2) && !isColorDestroyer(gem1) && !isColorDestroyer(gem2) && !isDropDown(gem1) && !isDropDown(gem2);
    }

    public static boolean isSameType(Gem gem, int type) {
        return gem.getType() % GEM_TYPES == type % GEM_TYPES && isGem(gem) && isGem(type) && !isColorDestroyer(gem) && !isColorDestroyer(type) && !isDropDown(gem) && !isDropDown(type);
    }

    public static boolean isShiftingsEmpty(Vector<GemShift> shiftingGems) {
        return shiftingGems == null || shiftingGems.size() == 0;
    }

    public static boolean isGem(Gem gem) {
        return gem.getType() >= 0;
    }

    public static boolean isGem(int type) {
        return type >= 0;
    }

    public static boolean isColorDestroyer(Gem gem) {
        return gem.getType() == JEWEL_COLOR_DESTROYER;
    }

    public static boolean isColorDestroyer(int type) {
        return type == JEWEL_COLOR_DESTROYER;
    }

    public static boolean isDropDown(Gem gem) {
        return gem.getType() == JEWEL_DROP_DOWN;
    }

    public static boolean isDropDown(int type) {
        return type == JEWEL_DROP_DOWN;
    }
}
