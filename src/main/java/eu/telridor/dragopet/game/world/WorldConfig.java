/*
 * Defines the string keys for every wearable and world item as compile-time constants, built by
 * concatenating an "own" or "ins" prefix, a per-item name and a shared version suffix. The
 * matching item list passes each OWN_ key and its INS_ counterpart as the first two constructor
 * arguments of one item. All values are fixed when the class is compiled, and no code here reads
 * or writes storage.
 */
package eu.telridor.dragopet.game.world;

/**
 * Holds only static constants and has no methods. Because every field is a static final String
 * built from literals, Java treats each one as a compile-time constant and copies its value into
 * the classes that use it, so those classes must be recompiled after any edit here.
 */
public class WorldConfig {

    /**
     * This suffix ends every key below and also appears in WORLD_PATH. Changing it changes all of
     * those strings at once, so any saved value looked up by an old key string would no longer
     * match.
     */
    public static final String VERSION = "X01";

    /**
     * Worked out from the literals, this is "decoratorXdragoPetX01Xpath". The item list code does
     * not refer to it.
     */
    public static final String WORLD_PATH = "decoratorXdragoPet" + VERSION + "Xpath";

    /**
     * The prefix for the first key of each item pair. For example, OWN_TOPHAT_CLASSIC is "ownX" +
     * "topHatClassic" + "X01", which gives "ownXtopHatClassicX01".
     */
    public static final String OWN = "ownX";

    /**
     * The prefix for the second key of each item pair. Since "insX" differs from "ownX", an INS
     * key never equals an OWN key, even when both share the same middle part, as
     * "insXtopHatClassicX01" and "ownXtopHatClassicX01" do.
     */
    public static final String INS = "insX";

    // [<hats>]
    public static final String OWN_HAT_NOTHING = OWN + "hatNothing" + VERSION;
    /**
     * Each hat key has its own middle part, so no two OWN hat keys are equal. The "Nothing" key is
     * the one the item list registers with an empty label, a 0 value and a true flag.
     */
    public static final String OWN_TOPHAT_CLASSIC = OWN + "topHatClassic" + VERSION;
    public static final String OWN_TOPHAT_STEEL = OWN + "topHatSteel" + VERSION;
    public static final String OWN_TOPHAT_PINK = OWN + "topHatPink" + VERSION;
    public static final String OWN_TOPHAT_ASTRO = OWN + "topHatAstro" + VERSION;
    public static final String OWN_TOPHAT_FIRE = OWN + "topHatFire" + VERSION;
    public static final String OWN_TOPHAT_IRISH = OWN + "topHatIrish" + VERSION;
    public static final String OWN_TOPHAT_WONDERLAND = OWN + "topHatWonderland" + VERSION;
    public static final String OWN_BASEBALLHAT_CLASSIC = OWN + "baseballHatClassic" + VERSION;
    public static final String OWN_BASEBALLHAT_STAR = OWN + "baseballHatStar" + VERSION;
    public static final String OWN_BASEBALLHAT_FIRE = OWN + "baseballHatFire" + VERSION;
    public static final String OWN_BASEBALLHAT_SEA = OWN + "baseballHatSea" + VERSION;
    public static final String OWN_BASEBALLHAT_SWEET = OWN + "baseballHatSweet" + VERSION;
    public static final String OWN_BASEBALLHAT_DRAGO = OWN + "baseballHatDrago" + VERSION;
    public static final String OWN_WIZARDHAT_FIRE = OWN + "wizardHatFire" + VERSION;
    public static final String OWN_WIZARDHAT_ASTRO = OWN + "wizardHatAstro" + VERSION;
    public static final String OWN_WIZARDHAT_SOLAR = OWN + "wizardHatSolar" + VERSION;
    public static final String OWN_WIZARDHAT_PINK = OWN + "wizardHatPink" + VERSION;
    public static final String OWN_WIZARDHAT_NATURE = OWN + "wizardHatNature" + VERSION;
    public static final String OWN_WIZARDHAT_VIOLET = OWN + "wizardHatViolet" + VERSION;
    // [</hats>]

    // [<glasses>]
    public static final String OWN_GLASSES_NOTHING = OWN + "glassesNothing"  + VERSION;
    /**
     * The nerd glasses keys differ only in their colour word, for example "ownXnerdGlassesBlueX01"
     * and "ownXnerdGlassesPinkX01".
     */
    public static final String OWN_NERDGLASSES_BLUE = OWN + "nerdGlassesBlue" + VERSION;
    public static final String OWN_NERDGLASSES_STEEL = OWN + "nerdGlassesSteel" + VERSION;
    public static final String OWN_NERDGLASSES_PINK = OWN + "nerdGlassesPink" + VERSION;
    public static final String OWN_NERDGLASSES_FIRE = OWN + "nerdGlassesFire" + VERSION;
    public static final String OWN_NERDGLASSES_GREEN = OWN + "nerdGlassesGreen" + VERSION;
    public static final String OWN_NERDGLASSES_VIOLET= OWN + "nerdGlassesViolet" + VERSION;
    public static final String OWN_MODERNGLASSES_BLACK = OWN + "modernGlassesBlack" + VERSION;
    // [</glasses>]

    // [<scarfs>]
    public static final String OWN_SCARF_ASTRO = OWN + "scarfAstro" + VERSION;
    public static final String OWN_SCARF_FIRE = OWN + "scarfFire" + VERSION;
    public static final String OWN_SCARF_NATURE = OWN + "scarfNature" + VERSION;
    public static final String OWN_SCARF_PINK = OWN + "scarfPink" + VERSION;
    public static final String OWN_SCARF_SOLAR = OWN + "scarfSolar" + VERSION;
    public static final String OWN_SCARF_VIOLET = OWN + "scarfViolet" + VERSION;
    public static final String OWN_SCARF_NOTHING = OWN + "scarfNothing" + VERSION;
    // [</scarfs>]

    // [<season>]
    public static final String OWN_SEASON_SUMMER = OWN + "summer" + VERSION;
    /**
     * The season keys have no category word, so they come out as "ownXsummerX01" and
     * "ownXwinterX01". They still differ from the tree keys, which come out as "ownXtreeSummerX01"
     * and "ownXtreeWinterX01".
     */
    public static final String OWN_SEASON_WINTER = OWN + "winter" + VERSION;
    // [</season>]

    // [<rocks>]
    public static final String OWN_ROCK_HUGE = OWN + "rockHuge" + VERSION;
    public static final String OWN_ROCK_MEDIUM = OWN + "rockMedium" + VERSION;
    public static final String OWN_ROCK_SMALL = OWN + "rockSmall" + VERSION;
    // [</rocks>]

    // [<trees>]
    public static final String OWN_TREE_SUMMER = OWN + "treeSummer" + VERSION;
    public static final String OWN_TREE_WINTER = OWN + "treeWinter" + VERSION;
    /**
     * The middle part is spelled "treeXMass", so the full key is "ownXtreeXMassX01". Searching by
     * string must use this exact spelling.
     */
    public static final String OWN_TREE_XMASS = OWN + "treeXMass" + VERSION;
    // [</trees>]

    // [<halloween>]
    public static final String OWN_HALLOWEEN_PUMPKINS = OWN + "hallPump" + VERSION;
    /**
     * The Halloween keys shorten their item words to four letters ("hallPump", "hallCand",
     * "hallTomb", "hallGhos"). The stored strings therefore differ from the constant names, and a
     * text search must use the short form.
     */
    public static final String OWN_HALLOWEEN_CANDLES = OWN + "hallCand" + VERSION;
    public static final String OWN_HALLOWEEN_TOMBSTONES = OWN + "hallTomb" + VERSION;
    public static final String OWN_HALLOWEEN_GHOST = OWN + "hallGhos" + VERSION;
    // [</halloween>]

    // [<decorations>]
    public static final String OWN_DECOR_TREASUREBOX = OWN + "treasurebox" + VERSION;
    /**
     * The decoration middle parts are all lower case, for example "ownXwellX01".
     */
    public static final String OWN_DECOR_WELL = OWN + "well" + VERSION;
    public static final String OWN_DECOR_SNOWMAN = OWN + "snowman" + VERSION;
    // [</decorations>]

    public static final String INS_HAT_NOTHING = INS + "hatNothing" + VERSION;
    /**
     * The INS block follows the OWN block group by group, in the same order, but without the group
     * marker comments.
     */
    public static final String INS_TOPHAT_CLASSIC = INS + "topHatClassic" + VERSION;
    public static final String INS_TOPHAT_STEEL = INS + "topHatSteel" + VERSION;
    public static final String INS_TOPHAT_PINK = INS + "topHatPink" + VERSION;
    public static final String INS_TOPHAT_ASTRO = INS + "topHatAstro" + VERSION;
    public static final String INS_TOPHAT_FIRE = INS + "topHatFire" + VERSION;
    public static final String INS_TOPHAT_IRISH = INS + "topHatIrish" + VERSION;
    public static final String INS_TOPHAT_WONDERLAND = INS + "topHatWonderland" + VERSION;
    /**
     * The middle part here is "baseballHatTClassic", not the "baseballHatClassic" of
     * OWN_BASEBALLHAT_CLASSIC. So "insXbaseballHatTClassicX01" cannot be built from the OWN key by
     * swapping the prefix.
     */
    public static final String INS_BASEBALLHAT_CLASSIC = INS + "baseballHatTClassic" + VERSION;
    public static final String INS_BASEBALLHAT_STAR = INS + "baseballHatStar" + VERSION;
    public static final String INS_BASEBALLHAT_FIRE = INS + "baseballHatFire" + VERSION;
    public static final String INS_BASEBALLHAT_SEA = INS + "baseballHatSea" + VERSION;
    public static final String INS_BASEBALLHAT_SWEET = INS + "baseballHatSweet" + VERSION;
    public static final String INS_BASEBALLHAT_DRAGO = INS + "baseballHatDrago" + VERSION;
    public static final String INS_WIZARDHAT_FIRE = INS + "wizardHatFire" + VERSION;
    public static final String INS_WIZARDHAT_ASTRO = INS + "wizardHatAstro" + VERSION;
    public static final String INS_WIZARDHAT_SOLAR = INS + "wizardHatSolar" + VERSION;
    public static final String INS_WIZARDHAT_PINK = INS + "wizardHatPink" + VERSION;
    public static final String INS_WIZARDHAT_NATURE = INS + "wizardHatNature" + VERSION;
    public static final String INS_WIZARDHAT_VIOLET = INS + "wizardHatViolet" + VERSION;

    /**
     * The INS glasses keys use the same middle parts as the OWN glasses keys, for example
     * "insXglassesNothingX01".
     */
    public static final String INS_GLASSES_NOTHING = INS + "glassesNothing" + VERSION;
    public static final String INS_NERDGLASSES_BLUE = INS + "nerdGlassesBlue" + VERSION;
    public static final String INS_NERDGLASSES_STEEL = INS + "nerdGlassesSteel" + VERSION;
    public static final String INS_NERDGLASSES_PINK = INS + "nerdGlassesPink" + VERSION;
    public static final String INS_NERDGLASSES_FIRE = INS + "nerdGlassesFire" + VERSION;
    public static final String INS_NERDGLASSES_GREEN = INS + "nerdGlassesGreen" + VERSION;
    public static final String INS_NERDGLASSES_VIOLET = INS + "nerdGlassesViolet" + VERSION;
    public static final String INS_MODERNGLASSES_BLACK = INS + "modernGlassesBlack" + VERSION;

    public static final String INS_SCARF_ASTRO = INS + "scarfAstro" + VERSION;
    public static final String INS_SCARF_FIRE = INS + "scarfFire" + VERSION;
    public static final String INS_SCARF_NATURE = INS + "scarfNature" + VERSION;
    public static final String INS_SCARF_PINK = INS + "scarfPink" + VERSION;
    public static final String INS_SCARF_SOLAR = INS + "scarfSolar" + VERSION;
    public static final String INS_SCARF_VIOLET = INS + "scarfViolet" + VERSION;
    public static final String INS_SCARF_NOTHING = INS + "scarfNothing" + VERSION;

    /**
     * Like the OWN season keys, these have no category word: "insXsummerX01" and "insXwinterX01".
     */
    public static final String INS_SEASON_SUMMER = INS + "summer" + VERSION;
    public static final String INS_SEASON_WINTER = INS + "winter" + VERSION;

    public static final String INS_ROCK_HUGE = INS + "rockHuge" + VERSION;
    public static final String INS_ROCK_MEDIUM = INS + "rockMedium" + VERSION;
    public static final String INS_ROCK_SMALL = INS + "rockSmall" + VERSION;

    /**
     * The Christmas tree key keeps the "treeXMass" spelling, giving "insXtreeXMassX01".
     */
    public static final String INS_TREE_SUMMER = INS + "treeSummer" + VERSION;
    public static final String INS_TREE_WINTER = INS + "treeWinter" + VERSION;
    public static final String INS_TREE_XMASS = INS + "treeXMass" + VERSION;

    /**
     * The four-letter Halloween abbreviations are repeated here, so these keys differ from their
     * OWN counterparts only in the prefix.
     */
    public static final String INS_HALLOWEEN_PUMPKINS = INS + "hallPump" + VERSION;
    public static final String INS_HALLOWEEN_CANDLES = INS + "hallCand" + VERSION;
    public static final String INS_HALLOWEEN_TOMBSTONES = INS + "hallTomb" + VERSION;
    public static final String INS_HALLOWEEN_GHOST = INS + "hallGhos" + VERSION;

    /**
     * The last INS keys. The item list pairs each one with the OWN decoration key that has the
     * same middle part.
     */
    public static final String INS_DECOR_TREASUREBOX = INS + "treasurebox" + VERSION;
    public static final String INS_DECOR_WELL = INS + "well" + VERSION;
    public static final String INS_DECOR_SNOWMAN = INS + "snowman" + VERSION;
}
