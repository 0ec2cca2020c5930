package eu.telridor.dragopet.memory;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dutils.pref.MultiPref;

/**
 * User's settings - base path:
 * 
 * <pre>
 * dragopet.settings.dragon
 * </pre>
 */
public class DPSettDragon {

    public static String getPath() {
        return "dragopet.settings.dragon";
    }

    public static int getBatonsAmount(Context context) {
        // Returns 0 when no amount has been saved.
        return MultiPref.readInt(context, getPath(), "6fg9bf7b58nm", 0);
    }

    /**
     * Saves the baton amount. A failed save is retried once, and the result of the second attempt
     * is returned. Most setters in these classes use the same pattern.
     */
    public static boolean setBatonsAmount(Context context, int amount) {
        boolean status = MultiPref.saveInt(context, getPath(), "6fg9bf7b58nm", amount);
        if (!status) {
            status = MultiPref.saveInt(context, getPath(), "6fg9bf7b58nm", amount);
        }
        return status;
    }

    public static int getInjectionsCounter(Context context) {
        return MultiPref.readInt(context, getPath(), "4bfngh8bdv", 0);
    }

    public static boolean setInjectionsCounter(Context context, int counter) {
        boolean status = MultiPref.saveInt(context, getPath(), "4bfngh8bdv", counter);
        if (!status) {
            status = MultiPref.saveInt(context, getPath(), "4bfngh8bdv", counter);
        }
        return status;
    }

    public static int getHungerLevel(Context context) {
        // Unset levels read as 130. getDragonAttributes uses the same default, so change both
        // together.
        return MultiPref.readInt(context, getPath(), "598d00v01", 130);
    }

    public static boolean setHungerLevel(Context context, int level) {
        boolean status = MultiPref.saveInt(context, getPath(), "598d00v01", level);
        if (!status) {
            status = MultiPref.saveInt(context, getPath(), "598d00v01", level);
        }
        return status;
    }

    public static int getDisciplineLevel(Context context) {
        return MultiPref.readInt(context, getPath(), "598d00v02", 130);
    }

    public static boolean setDisciplineLevel(Context context, int level) {
        boolean status = MultiPref.saveInt(context, getPath(), "598d00v02", level);
        if (!status) {
            status = MultiPref.saveInt(context, getPath(), "598d00v02", level);
        }
        return status;
    }

    public static int getHappinessLevel(Context context) {
        return MultiPref.readInt(context, getPath(), "598d00v03", 130);
    }

    public static boolean setHappinessLevel(Context context, int level) {
        boolean status = MultiPref.saveInt(context, getPath(), "598d00v03", level);
        if (!status) {
            status = MultiPref.saveInt(context, getPath(), "598d00v03", level);
        }
        return status;
    }

    /**
     * Get saved hygiene level.
     * 
     * @param context
     *            - context.
     * @return level.
     */
    public static int getHygieneLevel(Context context) {
        return MultiPref.readInt(context, getPath(), "598d00v04", 130);
    }

    /**
     * Save hygiene level.
     * 
     * @param context
     *            - context.
     * @param level
     *            - level value.
     * @return true or false;
     */
    public static boolean setHygieneLevel(Context context, int level) {
        boolean status = MultiPref.saveInt(context, getPath(), "598d00v04", level);
        if (!status) {
            status = MultiPref.saveInt(context, getPath(), "598d00v04", level);
        }
        return status;
    }

    /**
     * Read dragon sick value from Dragon Settings file.
     * 
     * @param context
     *            - context.
     * @return true or false;
     */
    public static boolean isDragonSick(Context context) {
        return MultiPref.readBoolean(context, getPath(), "7s6fg7sgbfn8f");
    }

    /**
     * Save dragon sick value to Dragon Settings file.
     * 
     * @param context
     *            - context.
     * @return true or false;
     */
    public static boolean saveDragonSickValue(Context context, boolean sick) {
        boolean status = MultiPref.saveBoolean(context, getPath(), "7s6fg7sgbfn8f", sick);
        if (!status) {
            status = MultiPref.saveBoolean(context, getPath(), "7s6fg7sgbfn8f", sick);
        }
        return status;
    }

    /**
     * Read dragon awake value from Dragon Settings file.
     * 
     * @param context
     *            - context.
     * @return true or false;
     */
    public static boolean isDragonAwake(Context context) {
        return MultiPref.readBoolean(context, getPath(), "1274sd757t3");
    }

    /**
     * Save dragon awake value to Dragon Settings file.
     * 
     * @param context
     *            - context.
     * @return true or false;
     */
    public static boolean saveDragonAwakeValue(Context context, boolean awake) {
        boolean status = MultiPref.saveBoolean(context, getPath(), "1274sd757t3", awake);
        if (!status) {
            status = MultiPref.saveBoolean(context, getPath(), "1274sd757t3", awake);
        }
        return status;
    }

    /**
     * Get dragon's last injection time.
     * 
     * @param context
     *            - context.
     * @return System time (millis).
     */
    public static long getDragonInjectionTime(Context context) {
        // Returns 0 when no injection time has been saved, so an elapsed time measured from it
        // spans the whole time since the epoch.
        return MultiPref.readLong(context, getPath(), "4bf98753bdv", 0);
    }

    /**
     * Save last injection time (currently).
     * 
     * @param context
     *            - context.
     * @return true or false;
     */
    public static boolean saveDragonInjectionTime(Context context) {
        // Each attempt takes its own timestamp, so after a retry the stored time is that of the
        // second attempt.
        boolean status = MultiPref.saveLong(context, getPath(), "4bf98753bdv", System.currentTimeMillis());
        if (!status) {
            status = MultiPref.saveLong(context, getPath(), "4bf98753bdv", System.currentTimeMillis());
        }
        return status;
    }

    /**
     * Attributes (Hunger, Discipline, Happiness, Hygiene) of a dragon pet.
     * 
     * @param context
     *            context.
     * @return DragonParams values.
     */
    public static DragonParams getDragonAttributes(Context context) {
        // Reads the four level keys in one lookup of the file named by getPath(); mode 0 is
        // private mode. Keys and the 130 defaults must match the single getters above.
        SharedPreferences preferences = context.getSharedPreferences(getPath(), 0);

        int hunger = preferences.getInt("598d00v01", 130);
        int discipline = preferences.getInt("598d00v02", 130);
        int happiness = preferences.getInt("598d00v03", 130);
        int hygiene = preferences.getInt("598d00v04", 130);

        DragonParams params = new DragonParams(hunger, discipline, happiness, hygiene);

        return params;
    }

    /**
     * Save levels (Hunger, Discipline, Happiness, Hygiene) of a dragon pet.
     * 
     * @param context
     *            context.
     * @param params
     *            Levels of hunger, discipline, happiness and hygiene.
     */
    public static void saveDragonAttributes(Context context, DragonParams params) {
        SharedPreferences preferences = context.getSharedPreferences(getPath(), 0);

        // All four levels go into one editor, so a single commit writes them together. The commit
        // result is not returned, and a failed commit is not retried.
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("598d00v01", params.hunger);
        editor.putInt("598d00v02", params.discipline);
        editor.putInt("598d00v03", params.happiness);
        editor.putInt("598d00v04", params.hygiene);
        editor.commit();
    }

}
