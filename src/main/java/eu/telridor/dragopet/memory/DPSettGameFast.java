/*
 * Persists the dragon's evolution state (whether it is evolving, whether toward adult, its scale
 * and its evolve factor) in the PATH preference store via MultiPref. Each setter writes once and
 * retries the same write one time if the first returns false, reporting the last attempt's result.
 * Values are stored and returned as given; no range is checked here.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;

import eu.telridor.dutils.pref.MultiPref;

/**
 * User's settings for dragon, egg... - base file:
 * 
 * <pre>
 * dragopet.settings.gamefast
 * </pre>
 */
public class DPSettGameFast {

    private static final String PATH = "dragopet.settings.gamefast";
    /**
     * Returned by getDragonScale when no scale has been saved, so a new dragon reads 0.1 rather
     * than 0.
     */
    private static final float SCALE_DEF = 0.1f;

    private static final String KEY_EVOLVE_FACTOR = "598d00v05";
    private static final String KEY_EVOLVING_TO_ADULT = "561313ev021";
    private static final String KEY_EVOLVING = "561313t020";

    /**
     * Evolving mode.
     * 
     * @param context
     * @return boolean value.
     */
    public static boolean isEvolving(Context context) {
        // Called with no default argument, unlike the float readers in this class, which pass
        // SCALE_DEF or 0f.
        return MultiPref.readBoolean(context, PATH, KEY_EVOLVING);
    }

    public static boolean setEvolving(Context context, boolean isEvolving) {
        // A second write happens only when the first reports false; if that one also fails, false
        // is returned to the caller.
        boolean status = MultiPref.saveBoolean(context, PATH, KEY_EVOLVING, isEvolving);
        if (!status) {
            status = MultiPref.saveBoolean(context, PATH, KEY_EVOLVING, isEvolving);
        }
        return status;
    }

    public static boolean isEvolvingToAdult(Context context) {
        return MultiPref.readBoolean(context, PATH, KEY_EVOLVING_TO_ADULT);
    }

    public static boolean setEvolvingToAdult(Context context, boolean evolvingToAdult) {
        boolean status = MultiPref.saveBoolean(context, PATH, KEY_EVOLVING_TO_ADULT, evolvingToAdult);
        if (!status) {
            status = MultiPref.saveBoolean(context, PATH, KEY_EVOLVING_TO_ADULT, evolvingToAdult);
        }
        return status;
    }

    public static float getDragonScale(Context context) {
        return MultiPref.readFloat(context, PATH, "71d80s05", SCALE_DEF);
    }

    public static boolean setDragonScale(Context context, float scale) {
        boolean status = MultiPref.saveFloat(context, PATH, "71d80s05", scale);
        if (!status) {
            status = MultiPref.saveFloat(context, PATH, "71d80s05", scale);
        }
        return status;
    }

    /**
     * Dragon's evolve factor.
     * 
     */
    public static float getDragonEvolveFactor(Context context) {
        // Reads 0f until a factor has been saved.
        return MultiPref.readFloat(context, PATH, KEY_EVOLVE_FACTOR, 0f);
    }

    /**
     * Dragon's evolve factor.
     * 
     */
    public static boolean setDragonEvolveFactor(Context context, float evolveFactor) {
        boolean status = MultiPref.saveFloat(context, PATH, KEY_EVOLVE_FACTOR, evolveFactor);
        if (!status) {
            status = MultiPref.saveFloat(context, PATH, KEY_EVOLVE_FACTOR, evolveFactor);
        }
        return status;
    }

}
