/*
 * Builds and checks dragon skins, each a body ("base") color and a parts color held as ints.
 * Colors come from three sources: string resources parsed with Color.parseColor, random RGB
 * values, or the dragon stats stored through DragonMem. The int 666 stands for an unusable color
 * in every path, and validateDragonSkin tests for it. getDragonSkin maps each Skins value to its
 * pair of colors; generateDragonSkin draws a Skins value at random and passes it on, and
 * restoreColors uses it once to repair stored stats that still carry the 666 mark.
 */
package eu.telridor.dragopet.utilities;

import android.content.Context;
import android.graphics.Color;

import eu.telridor.dragopet.commons.enums.Skins;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.pref.MultiPref;

public class Colors {

    /**
     * KEY and PATH name the preference entry that restoreColors reads and writes, so that its
     * repair runs only once per install.
     */
    private static final String KEY = "dpColorsKeyxx02";
    private static final String PATH = "dpColorsRestorexx02";

    /**
     * Returns false for a null skin or when either color equals 666, the value that parseColor and
     * restoreColors use for an unusable color; any other pair, including random ones, counts as
     * valid.
     */
    public static boolean validateDragonSkin(DragonSkin skin) {
        boolean valid = false;
        if (skin != null && skin.getBase() != 666 && skin.getParts() != 666) {
            valid = true;
        }
        return valid;
    }

    /**
     * Looks up the string resource and parses it as a color string such as "#RRGGBB" or
     * "#AARRGGBB". Any failure returns 666 instead of throwing, whether the resource is missing or
     * the text will not parse, so callers must check for that value.
     */
    public static int parseColor(Context context, int id) {
        int color;

        try {
            color = Color.parseColor(context.getString(id));
        } catch (Exception e) {
            e.printStackTrace();
            // 666 marks a color that could not be read
            color = 666;
        }

        return color;
    }

    /**
     * Draws each channel as Math.round(random * 255), which gives 0 to 255. For example, a draw of
     * 0.5 gives 127.5, which rounds to 128. The result is an opaque color from Color.rgb.
     */
    public static int generateColor() {
        int r = (int) Math.round(Math.random() * 255);
        int g = (int) Math.round(Math.random() * 255);
        int b = (int) Math.round(Math.random() * 255);
        r = validateColor(r);
        g = validateColor(g);
        b = validateColor(b);
        return Color.rgb(r, g, b);
    }

    /**
     * Clamps a channel into the 0 to 255 range that Color.rgb expects. Values already inside the
     * range pass through unchanged.
     */
    private static int validateColor(int value) {
        if (value > 255) {
            value = 255;
        }
        if (value < 0) {
            value = 0;
        }
        return value;
    }

    /**
     * A one-time repair of the stored dragon colors. It runs only while the preference flag is
     * still false, and it only changes stats whose base or parts color is 666. The skin drawable
     * id saved in the game settings then picks one of the original skins.
     */
    public static void restoreColors(Context context, boolean hasDragon) {
        boolean restore = MultiPref.readBoolean(context, PATH, KEY, false);
        if (!restore) {
            // The flag is set before any repair is tried. So the method does nothing on later
            // calls even if hasDragon is false now, or if the steps below fail.
            MultiPref.saveBoolean(context, PATH, KEY, true);
            if (hasDragon) {
                DragonStatsData data = DragonMem.getDragonStats(context);
                int base = data.getColorBase();
                int parts = data.getColorParts();
                // Stats whose two colors are both readable are left alone. A single 666 in either
                // color is enough to trigger the repair.
                if (base == 666 || parts == 666) {
                    int colorId = DPSettGame.getDragonSkinColor(context);
                    DragonSkin skin = null;
                    // Only these five drawable ids map to a skin. Any other stored id leaves skin
                    // null, which leads to the else branch below.
                    switch (colorId) {
                        case R.drawable.board_disabled_normal:
                            skin = getDragonSkin(context, Skins.ORIG_BLACK);
                            break;
                        case R.drawable.board_disabled_normal_2:
                            skin = getDragonSkin(context, Skins.ORIG_BLUE);
                            break;
                        case R.drawable.board_hover:
                            skin = getDragonSkin(context, Skins.ORIG_GREEN);
                            break;
                        case R.drawable.board_normal:
                            skin = getDragonSkin(context, Skins.ORIG_PURPLE);
                            break;
                        case R.drawable.board_normal_2:
                            skin = getDragonSkin(context, Skins.ORIG_RED);
                            break;
                    }
                    if (skin != null) {
                        // The chosen skin's colors come from parseColor. If a resource cannot be
                        // read, 666 can still be written here.
                        data.updateColors(skin.getBase(), skin.getParts());
                        DragonMem.setDragonStats(context, data);
                    } else {
                        // When no skin matched, 666 is written to both colors and the stats are
                        // saved. Because the flag is already set, this method will not try again.
                        data.updateColors(666, 666);
                        DragonMem.setDragonStats(context, data);
                    }
                }
            }
        }
    }

    /**
     * Picks one of ten outcomes with equal chance. Values 1 and 4 both give ORIG_BLUE, so blue has
     * a 2 in 10 chance. Each other original skin has 1 in 10, and the remaining value gives a
     * fully random skin.
     */
    public static DragonSkin generateDragonSkin(Context context) {
        DragonSkin skin;
        // Math.random() is below 1.0, so the cast gives 0 to 9. For example, 0.93 becomes 9, which
        // falls to the default case.
        int random = (int) (Math.random() * 10);
        switch (random) {
            case 0:
                skin = Colors.getDragonSkin(context, Skins.ORIG_RED);
                break;
            case 1:
                skin = Colors.getDragonSkin(context, Skins.ORIG_BLUE);
                break;
            case 2:
                skin = Colors.getDragonSkin(context, Skins.ORIG_PURPLE);
                break;
            case 3:
                skin = Colors.getDragonSkin(context, Skins.ORIG_GREEN);
                break;
            case 4:
                skin = Colors.getDragonSkin(context, Skins.ORIG_BLUE);
                break;
            case 5:
                skin = Colors.getDragonSkin(context, Skins.ORIG_SILVER);
                break;
            case 6:
                skin = Colors.getDragonSkin(context, Skins.ORIG_GOLDEN);
                break;
            case 7:
                skin = Colors.getDragonSkin(context, Skins.ORIG_PINK);
                break;
            case 8:
                skin = Colors.getDragonSkin(context, Skins.ORIG_GRAY);
                break;
            // Only the value 9 reaches this case. It builds a skin from two independent random
            // colors through getDragonSkin.
            default:
                skin = Colors.getDragonSkin(context, Skins.RANDOM);
        }
        return skin;
    }

    /**
     * Returns the Skins value's toString text, or an empty string for null, so callers always get
     * a non-null name.
     */
    public static String transform(Skins skin) {
        String name;
        if (skin != null) {
            name = skin.toString();
        } else {
            name = "";
        }
        return name;
    }

    /**
     * Turns a Skins value into a DragonSkin by reading two color resources, making two random
     * colors, or copying the stored stats.
     */
    public static DragonSkin getDragonSkin(Context context, Skins type) {
        int base;
        int part;
        // Switching on a null enum throws NullPointerException, so type must not be null.
        switch (type) {
            case RANDOM:
                base = generateColor();
                part = generateColor();
                break;
            case ORIG_RED:
                base = parseColor(context, R.color.red_body);
                part = parseColor(context, R.color.red_parts);
                break;
            case ORIG_BLUE:
                base = parseColor(context, R.color.blue_body);
                part = parseColor(context, R.color.blue_parts);
                break;
            case ORIG_PURPLE:
                base = parseColor(context, R.color.purple_body);
                part = parseColor(context, R.color.purple_parts);
                break;
            case ORIG_GREEN:
                base = parseColor(context, R.color.green_body);
                part = parseColor(context, R.color.green_parts);
                break;
            case ORIG_BLACK:
                base = parseColor(context, R.color.black_body);
                part = parseColor(context, R.color.black_parts);
                break;
            case ORIG_GRAY:
                base = parseColor(context, R.color.gray_body);
                part = parseColor(context, R.color.gray_parts);
                break;
            case ORIG_SILVER:
                base = parseColor(context, R.color.silver_body);
                part = parseColor(context, R.color.silver_parts);
                break;
            case ORIG_GOLDEN:
                base = parseColor(context, R.color.golden_body);
                part = parseColor(context, R.color.golden_parts);

                break;
            case ORIG_PINK:
                base = parseColor(context, R.color.pink_body);
                part = parseColor(context, R.color.pink_parts);
                break;
            // HATCH_COLOR reuses the colors already in the stored stats, so the result can hold
            // 666 if those stats were never repaired.
            case HATCH_COLOR:
                // The variable data is declared here, but its scope is the whole switch block, and
                // the default case reuses it. Putting this case in braces or moving the
                // declaration would stop the default case from compiling.
                DragonStatsData data = DragonMem.getDragonStats(context);
                base = data.getColorBase();
                part = data.getColorParts();
                break;
            case PINK_BLUE:
                base = parseColor(context, R.color.skin_pink);
                part = parseColor(context, R.color.skin_blue);
                break;
            case PINK_GOLDEN:
                base = parseColor(context, R.color.skin_pink);
                part = parseColor(context, R.color.skin_golden);
                break;
            case PINK_BLACK:
                base = parseColor(context, R.color.skin_pink);
                part = parseColor(context, R.color.skin_black);
                break;
            case PINK_WHITE:
                base = parseColor(context, R.color.skin_pink);
                part = parseColor(context, R.color.skin_white);
                break;
            case PURPLE_PURPLE:
                base = parseColor(context, R.color.skin_purple_body);
                part = parseColor(context, R.color.skin_purple_part);
                break;
            case PURPLE_BLUE:
                base = parseColor(context, R.color.skin_purple_body);
                part = parseColor(context, R.color.skin_blue);
                break;
            case PURPLE_BLACK:
                base = parseColor(context, R.color.skin_purple_body);
                part = parseColor(context, R.color.skin_black);
                break;
            case PURPLE_WHITE:
                base = parseColor(context, R.color.skin_purple_body);
                part = parseColor(context, R.color.skin_white);
                break;
            case PURPLE_GOLDEN:
                base = parseColor(context, R.color.skin_purple_body);
                part = parseColor(context, R.color.skin_golden);
                break;
            case PURPLE_PEACH:
                base = parseColor(context, R.color.skin_purple_body);
                part = parseColor(context, R.color.skin_peach);
                break;
            case GREEN_WHITE:
                base = parseColor(context, R.color.skin_green);
                part = parseColor(context, R.color.skin_white);
                break;
            case GREEN_BLACK:
                base = parseColor(context, R.color.skin_green);
                part = parseColor(context, R.color.skin_black);
                break;
            case BLACK_PINK:
                base = parseColor(context, R.color.skin_black);
                part = parseColor(context, R.color.skin_pink);
                break;
            case BLACK_WHITE:
                base = parseColor(context, R.color.skin_black);
                part = parseColor(context, R.color.skin_white);
                break;
            case BLACK_PEACH:
                base = parseColor(context, R.color.skin_black);
                part = parseColor(context, R.color.skin_peach);
                break;
            case BLACK_TURKUS:
                base = parseColor(context, R.color.skin_black);
                part = parseColor(context, R.color.skin_turkus);
                break;
            case RED_TURKUS:
                base = parseColor(context, R.color.skin_red);
                part = parseColor(context, R.color.skin_turkus);
                break;
            case RED_WHITE:
                base = parseColor(context, R.color.skin_red);
                part = parseColor(context, R.color.skin_white);
                break;
            case RED_BLACK:
                base = parseColor(context, R.color.skin_red);
                part = parseColor(context, R.color.skin_black);
                break;
            case DGREEN_WHITE:
                base = parseColor(context, R.color.skin_green_dark);
                part = parseColor(context, R.color.skin_white);
                break;
            case DGREEN_BLACK:
                base = parseColor(context, R.color.skin_green_dark);
                part = parseColor(context, R.color.skin_black);
                break;
            case DGREEN_PEACH:
                base = parseColor(context, R.color.skin_green_dark);
                part = parseColor(context, R.color.skin_peach);
                break;
            case DBLUE_WHITE:
                base = parseColor(context, R.color.skin_blue_dark);
                part = parseColor(context, R.color.skin_white);
                break;
            case DBLUE_BLACK:
                base = parseColor(context, R.color.skin_blue_dark);
                part = parseColor(context, R.color.skin_black);
                break;
            case DBLUE_PEACH:
                base = parseColor(context, R.color.skin_blue_dark);
                part = parseColor(context, R.color.skin_peach);
                break;
            case DBLUE_TURKUS:
                base = parseColor(context, R.color.skin_blue_dark);
                part = parseColor(context, R.color.skin_turkus);
                break;
            case WHITE_WHITE:
                base = parseColor(context, R.color.skin_white);
                part = parseColor(context, R.color.skin_white);
                break;
            case WHITE_BLACK:
                base = parseColor(context, R.color.skin_white);
                part = parseColor(context, R.color.skin_black);
                break;
            case WHITE_PEACH:
                base = parseColor(context, R.color.skin_white);
                part = parseColor(context, R.color.skin_peach);
                break;
            case KHAKI_WHITE:
                base = parseColor(context, R.color.skin_khaki);
                part = parseColor(context, R.color.skin_white);
                break;
            case KHAKI_BLACK:
                base = parseColor(context, R.color.skin_khaki);
                part = parseColor(context, R.color.skin_black);
                break;
            case KHAKI_PEACH:
                base = parseColor(context, R.color.skin_khaki);
                part = parseColor(context, R.color.skin_peach);
                break;
            case BROWN_WHITE:
                base = parseColor(context, R.color.skin_brown);
                part = parseColor(context, R.color.skin_white);
                break;
            case BROWN_BLACK:
                base = parseColor(context, R.color.skin_brown);
                part = parseColor(context, R.color.skin_black);
                break;
            case BROWN_PEACH:
                base = parseColor(context, R.color.skin_brown);
                part = parseColor(context, R.color.skin_peach);
                break;
            // Any Skins value without its own case ends up here and gets the stored colors, just
            // like HATCH_COLOR.
            default:
                data = DragonMem.getDragonStats(context);
                base = data.getColorBase();
                part = data.getColorParts();
        }
        return new DragonSkin(base, part);
    }
}
