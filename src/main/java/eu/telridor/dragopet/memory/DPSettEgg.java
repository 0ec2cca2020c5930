/*
 * Persists the egg's settings (temperature, hatch time, scale, oven and fan visibility, and an
 * extreme-temperature countdown) in the preference store named by getPath, through MultiPref. Each
 * setter writes once and, if that returns false, writes the same value a second time, returning
 * the result of the last attempt. The countdown starts at EXTREME_COUNTER, drops by one per update
 * call and is restored by the reset call.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;

import eu.telridor.dutils.pref.MultiPref;

/**
 * User's settings for egg - base file:
 * 
 * <pre>
 * dragopet.settings.egg
 * </pre>
 */
public class DPSettEgg {
    /**
     * Shared by the read, decrement and reset methods, so all three act on the same entry.
     */
    private static final String KEY_EXTREME = "egg33x15x20extreme";
    /**
     * Used both as the read default and as the value written on reset.
     */
    private static final int EXTREME_COUNTER = 60;

    public static String getPath() {
        return "dragopet.settings.egg";
    }

    public static int getExtremeTemperatureCounter(Context context) {
        return MultiPref.readInt(context, getPath(), KEY_EXTREME, EXTREME_COUNTER);
    }

    /**
     * Update extreme temperature counter (-1).
     * 
     * @param context
     * @return true or false.
     */
    public static boolean updateExtremeTemperatureCounter(Context context) {
        // Read then write: a stored 60 becomes 59, and a key never saved also becomes 59 because
        // the read passes 60 as its default. Nothing stops the value at zero, so further calls go
        // to -1 and below.
        int counter = getExtremeTemperatureCounter(context);
        boolean status = MultiPref.saveInt(context, getPath(), KEY_EXTREME, counter - 1);
        // The retry writes the same counter - 1 computed before the first attempt, so it never
        // decrements twice.
        if (!status) {
            status = MultiPref.saveInt(context, getPath(), KEY_EXTREME, counter - 1);
        }
        return status;
    }

    public static boolean resetExtremeTemperatureCounter(Context context) {
        // Writes the constant rather than subtracting, so the result does not depend on the
        // current value.
        boolean status = MultiPref.saveInt(context, getPath(), KEY_EXTREME, EXTREME_COUNTER);
        if (!status) {
            status = MultiPref.saveInt(context, getPath(), KEY_EXTREME, EXTREME_COUNTER);
        }
        return status;
    }

    public static int getTemperature(Context context) {
        // Defaults when unsaved are 23 here, 60 for hatch time and 0 for egg scale; no setter in
        // this class checks a range.
        return MultiPref.readInt(context, getPath(), "15e13v01", 23);
    }

    public static boolean setTemperature(Context context, int temperature) {
        boolean status = MultiPref.saveInt(context, getPath(), "15e13v01", temperature);
        if (!status) {
            status = MultiPref.saveInt(context, getPath(), "15e13v01", temperature);
        }
        return status;
    }

    public static int getHatchTime(Context context) {
        return MultiPref.readInt(context, getPath(), "15e13v02", 60);
    }

    public static boolean setHatchTime(Context context, int hatchTime) {
        boolean status = MultiPref.saveInt(context, getPath(), "15e13v02", hatchTime);
        if (!status) {
            status = MultiPref.saveInt(context, getPath(), "15e13v02", hatchTime);
        }
        return status;
    }

    public static float getEggScale(Context context) {
        return MultiPref.readFloat(context, getPath(), "15e13v03", 0);
    }

    public static boolean setEggScale(Context context, float scale) {
        boolean status = MultiPref.saveFloat(context, getPath(), "15e13v03", scale);
        if (!status) {
            status = MultiPref.saveFloat(context, getPath(), "15e13v03", scale);
        }
        return status;
    }

    public static boolean isOvenVisible(Context context) {
        return MultiPref.readBoolean(context, getPath(), "15e13b01");
    }

    public static boolean setOvenVisibility(Context context, boolean visibility) {
        boolean status = MultiPref.saveBoolean(context, getPath(), "15e13b01", visibility);
        if (!status) {
            status = MultiPref.saveBoolean(context, getPath(), "15e13b01", visibility);
        }
        return status;
    }

    public static boolean isFanVisible(Context context) {
        return MultiPref.readBoolean(context, getPath(), "15e13b02");
    }

    public static boolean setFanVisibility(Context context, boolean visibility) {
        boolean status = MultiPref.saveBoolean(context, getPath(), "15e13b02", visibility);
        if (!status) {
            status = MultiPref.saveBoolean(context, getPath(), "15e13b02", visibility);
        }
        return status;
    }

}
