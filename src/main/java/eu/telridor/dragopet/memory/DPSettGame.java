package eu.telridor.dragopet.memory;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dutils.pref.MultiPref;

/**
 * User's game settings - base file:
 * 
 * <pre>
 * dragopet.settings.game
 * </pre>
 */
public class DPSettGame {

    /**
     * User has a pet (egg or dragon).
     * 
     * @param context
     *            - context.
     * @return true or false.
     */
    public static boolean hasPet(Context context) {
        // True if either flag is set. hatchEgg flips both flags in one commit, so this stays true
        // across hatching.
        return hasEgg(context) || hasDragon(context);
    }

    /**
     * Hatch egg: the egg is gone and a dragon is present.
     * 
     * @param context
     *            - context.
     * @return true or false.
     */
    public static boolean hatchEgg(Context context) {
        // Sets 1020g01 (read by hasEgg) to false and 1020g02 (read by hasDragon) to true in one
        // editor, so both change together.
        SharedPreferences preferences = context.getSharedPreferences("dragopet.settings.game", 0);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("1020g01", false);
        editor.putBoolean("1020g02", true);

        // A failed commit is retried once, and the second result is returned.
        boolean status = editor.commit();
        if (!status) {
            status = editor.commit();
        }
        return status;
    }

    /**
     * Get Dragon's name from game settings.
     * 
     * @param context
     * @return name or empty value.
     */
    public static String getDragonName(Context context) {
        return MultiPref.readString(context, "dragopet.settings.game", "71d80s03", "");
    }

    /**
     * Save Dragon's name in game settings file.
     * 
     * @param context
     *            - context.
     * @param name
     * @return true or false.
     */
    public static boolean saveDragonName(Context context, String name) {
        boolean status = MultiPref.saveString(context, "dragopet.settings.game", "71d80s03", name);
        if (!status) {
            status = MultiPref.saveString(context, "dragopet.settings.game", "71d80s03", name);
        }
        return status;
    }

    public static boolean hasEgg(Context context) {
        return MultiPref.readBoolean(context, "dragopet.settings.game", "1020g01");
    }

    public static boolean eggValue(Context context, boolean value) {
        boolean status = MultiPref.saveBoolean(context, "dragopet.settings.game", "1020g01", value);
        if (!status) {
            status = MultiPref.saveBoolean(context, "dragopet.settings.game", "1020g01", value);
        }
        return status;
    }

    public static boolean isEggBoiled(Context context) {
        return MultiPref.readBoolean(context, "dragopet.settings.game", "1020g12");
    }

    public static boolean makeEggBoiled(Context context) {
        boolean status = MultiPref.saveBoolean(context, "dragopet.settings.game", "1020g12", true);
        if (!status) {
            status = MultiPref.saveBoolean(context, "dragopet.settings.game", "1020g12", true);
        }
        return status;
    }

    public static boolean isEggFrozen(Context context) {
        return MultiPref.readBoolean(context, "dragopet.settings.game", "1020g11");
    }

    public static boolean makeEggFrozen(Context context) {
        boolean status = MultiPref.saveBoolean(context, "dragopet.settings.game", "1020g11", true);
        if (!status) {
            status = MultiPref.saveBoolean(context, "dragopet.settings.game", "1020g11", true);
        }
        return status;
    }

    public static boolean hasDragon(Context context) {
        return MultiPref.readBoolean(context, "dragopet.settings.game", "1020g02");
    }

    public static boolean dragonValue(Context context, boolean value) {
        boolean status = MultiPref.saveBoolean(context, "dragopet.settings.game", "1020g02", value);
        if (!status) {
            status = MultiPref.saveBoolean(context, "dragopet.settings.game", "1020g02", value);
        }
        return status;
    }

    /**
     * Get dragon's age (saved time) from game settings file.
     * 
     * @param context
     *            - context.
     * @return time (millis).
     */
    public static long getDragonAge(Context context) {
        return MultiPref.readLong(context, "dragopet.settings.game", "71d80s06");
    }

    /**
     * Save current time as dragon age in game settings file.
     * 
     * @param context
     *            - context.
     * @return true or false.
     */
    public static boolean saveDragonAge(Context context) {
        // Each attempt takes its own timestamp, so after a retry the stored time is that of the
        // second attempt.
        boolean status = MultiPref.saveLong(context, "dragopet.settings.game", "71d80s06", System.currentTimeMillis());
        if (!status) {
            status = MultiPref.saveLong(context, "dragopet.settings.game", "71d80s06", System.currentTimeMillis());
        }
        return status;
    }

    /**
     * 
     * @param context
     * @param value
     * @return true or false.
     */
    public static boolean saveDragonAge(Context context, long value) {
        // Stores the given value as is, in a single attempt without retry.
        return MultiPref.saveLong(context, "dragopet.settings.game", "71d80s06", value);
    }

    /**
     * Get Dragon's colour skin.
     * 
     * @param context
     * @return value.
     */
    public static int getDragonSkinColor(Context context) {
        // Returns 666 when no colour is stored.
        return MultiPref.readInt(context, "dragopet.settings.game", "71d80s04", 666);
    }

    /**
     * Save Dragon's colour skin in game settings.
     * 
     * @param context
     *            - context.
     * @param color
     * @return true or false.
     */
    public static boolean saveDragonSkinColor(Context context, int color) {
        boolean status = MultiPref.saveInt(context, "dragopet.settings.game", "71d80s04", color);
        if (!status) {
            status = MultiPref.saveInt(context, "dragopet.settings.game", "71d80s04", color);
        }
        return status;
    }

    /**
     * Emergency validation.
     * 
     * @param context
     *            - context.
     * @return true or false.
     */
    public static boolean emergencyValidation(Context context) {
        // True once a dragon exists, the stored stadium is above the BABY key 666090001 (TEEN or
        // ADULT), or the skin colour exceeds 1001. The unset colour default of 666 does not trip
        // it.
        return hasDragon(context) || getDragonStadiumInt(context) > 666090001 || getDragonSkinColor(context) > 1001;
    }

    /**
     * 
     * Check Dragon's stadium.
     * 
     * @param context
     * @return dragon stadium (or if has egg - EGG stadium).
     */
    public static DragonStadium getDragonStadium(Context context) {
        // An egg flag takes precedence over any stored stadium.
        return DPSettGame.hasEgg(context) ? DragonStadium.EGG : getStadium(getDragonStadiumInt(context));
    }

    public static int getDragonStadiumInt(Context context) {
        // An unset stadium reads as 666090001, the BABY key.
        return MultiPref.readInt(context, "dragopet.settings.game", "71d80s02", 666090001);
    }

    public static boolean saveDragonStadium(Context context, String stadium) {
        // Names go through getStadium(String), so unknown names are saved as BABY.
        return saveDragonStadium(context, getStadium(stadium));
    }

    /**
     * Save dragon stadium key in game settings file.
     * 
     * @param context
     *            - context.
     * @param stadiumKey
     *            stadium key of BABY, TEEN or ADULT.
     * @return true or false.
     */
    public static boolean saveDragonStadium(Context context, int stadiumKey) {
        boolean status = MultiPref.saveInt(context, "dragopet.settings.game", "71d80s02", stadiumKey);
        if (!status) {
            status = MultiPref.saveInt(context, "dragopet.settings.game", "71d80s02", stadiumKey);
        }
        return status;
    }

    public static boolean saveDragonStadium(Context context, DragonStadium stadium) {
        return saveDragonStadium(context, getStadium(stadium));
    }

    private static DragonStadium getStadium(String name) {
        DragonStadium stadium;
        // Matches the enum's toString case-insensitively. Any other name, including EGG, maps to
        // BABY. A null name throws NullPointerException.
        if (name.equalsIgnoreCase(DragonStadium.ADULT.toString())) {
            stadium = DragonStadium.ADULT;
        } else if (name.equalsIgnoreCase(DragonStadium.TEEN.toString())) {
            stadium = DragonStadium.TEEN;
        } else {
            stadium = DragonStadium.BABY;
        }
        return stadium;
    }

    private static DragonStadium getStadium(int key) {
        DragonStadium stadium;
        // Unknown keys, including 666090001, map to BABY.
        switch (key) {
            case 666090002:
                stadium = DragonStadium.TEEN;
                break;
            case 666090003:
                stadium = DragonStadium.ADULT;
                break;
            default:
                stadium = DragonStadium.BABY;
        }
        return stadium;
    }

    private static int getStadium(DragonStadium stadium) {
        // BABY, EGG and any other value map to 666090001, so a saved EGG reads back as BABY. A
        // null stadium throws NullPointerException.
        switch (stadium) {
            case TEEN:
                return 666090002;
            case ADULT:
                return 666090003;
            default:
                return 666090001;
        }
    }

}
