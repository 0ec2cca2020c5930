/*
 * Holds public integer constants, one per named item, with no methods or state; every value is a
 * multiple of 500, from 500 up to 5000.
 */
package eu.telridor.dragopet.game.world;

public class Prizes {

    /**
     * The first seven constants are not sorted by amount (500, 1000, 500, 500, 1000, 1000, 1500).
     * In each family below (glasses, top hats, wizard hats, baseball hats, scarves), values never
     * rise from one line to the next; for example, the glasses go 5000, 3000, 2000, 2000, 1500,
     * 1500, 1000.
     */
    public static final int PRIZE_CANDLES = 500;
    public static final int PRIZE_GHOST = 1000;
    public static final int PRIZE_TOMBSTONES = 500;
    public static final int PRIZE_PUMPKINS = 500;
    public static final int PRIZE_SNOWMAN = 1000;
    public static final int PRIZE_XMAS_TREE = 1000;
    /**
     * Other code refers to this constant by the exact name PRIZE_TREASUE, so renaming it means
     * updating every use.
     */
    public static final int PRIZE_TREASUE = 1500;

    public static final int PRIZE_WELL = 1500;
    /**
     * Static final ints with constant initializers are copied into the classes that read them at
     * compile time, so changing a value here only takes effect once those classes are recompiled.
     */
    public static final int PRIZE_GLASSES_BLACK = 5000;
    public static final int PRIZE_GLASSES_FIRE = 3000;
    public static final int PRIZE_GLASSES_STEEL = 2000;
    public static final int PRIZE_GLASSES_BLUE = 2000;
    public static final int PRIZE_GLASSES_GREEN = 1500;
    public static final int PRIZE_GLASSES_VIOLET = 1500;
    public static final int PRIZE_GLASSES_PINK = 1000;
    public static final int PRIZE_HAT_TOP_WONDERLAND = 5000;
    public static final int PRIZE_HAT_TOP_IRISH = 5000;

    public static final int PRIZE_HAT_TOP_CLASSIC = 4000;
    public static final int PRIZE_HAT_TOP_ASTRO = 3000;
    public static final int PRIZE_HAT_TOP_STEEL = 2500;
    public static final int PRIZE_HAT_TOP_FIRE = 2500;
    public static final int PRIZE_HAT_TOP_PINK = 2000;
    public static final int PRIZE_HAT_WIZARD_ASTRO = 5000;
    public static final int PRIZE_HAT_WIZARD_SOLAR = 3500;
    public static final int PRIZE_HAT_WIZARD_FIRE = 3000;
    public static final int PRIZE_HAT_WIZARD_VIOLET = 3000;
    public static final int PRIZE_HAT_WIZARD_NATURE = 2500;

    public static final int PRIZE_HAT_WIZARD_PINK = 1500;
    public static final int PRIZE_HAT_BBALL_CLASSIC = 4000;
    public static final int PRIZE_HAT_BBALL_STAR = 3500;
    public static final int PRIZE_HAT_BBALL_DRAGO = 3500;
    public static final int PRIZE_HAT_BBALL_FIRE = 2000;
    public static final int PRIZE_HAT_BBALL_GREEN = 2000;
    public static final int PRIZE_HAT_BBALL_SWEET = 1500;
    public static final int PRIZE_HAT_BBALL_SEA = 1500;
    public static final int PRIZE_SCARF_SOLAR = 4000;
    public static final int PRIZE_SCARF_ASTRO = 3500;
    public static final int PRIZE_SCARF_FIRE = 2000;
    public static final int PRIZE_SCARF_NATURE = 2000;

    public static final int PRIZE_SCARF_VIOLET = 1500;
    public static final int PRIZE_SCARF_PINK = 1000;
}
