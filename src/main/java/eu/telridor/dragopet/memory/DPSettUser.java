/*
 * Reads and writes sound, music, vibration, notification, language and night-time preferences in
 * the "dragopet.settings.user" store via MultiPref. Setters here write once with no retry and
 * return void, so a failed save is not reported to callers. The "had ... enabled" checks derive
 * their answer from stored volume rather than from the on/off flags.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;

import eu.telridor.dutils.pref.MultiPref;

/**
 * Game sounds and language settings.
 */
public class DPSettUser {

    private static final String KEY_SOUND = "dpXsound";
    private static final String KEY_MUSIC = "dpXmusic";
    private static final String KEY_LANGUAGE = "dpXlang";

    public static final String DEFAULT_NIGHT_TIME = "22:00-6:00";
    /**
     * The comparison against this threshold is strict, so a volume of exactly 0.1 counts as not
     * enabled.
     */
    private static final float VOLUME_MIN = 0.1f;

    public static boolean isSoundEnabled(Context context) {
        return MultiPref.readBoolean(context, "dragopet.settings.user", KEY_SOUND, true);
    }

    /**
     * If sounds was ever enabled (volume more than minimum).
     * 
     * @param context
     * @return true or false.
     */
    public static boolean hadSoundEnabled(Context context) {
        // Default volume is 0.75, so with nothing saved this returns true (0.75 > 0.1); saving
        // 0.05 or 0.1 makes it false whatever the sound flag holds.
        return getSoundVolume(context) > VOLUME_MIN;
    }

    public static void setSoundMode(Context context, boolean enabled) {
        // The MultiPref result is discarded, so the caller cannot tell whether the flag was
        // stored.
        MultiPref.saveBoolean(context, "dragopet.settings.user", KEY_SOUND, enabled);
    }

    public static float getSoundVolume(Context context) {
        return MultiPref.readFloat(context, "dragopet.settings.user", "set990102", 0.75f);
    }

    public static void setSoundVolume(Context context, float volume) {
        MultiPref.saveFloat(context, "dragopet.settings.user", "set990102", volume);
    }

    public static boolean isMusicEnabled(Context context) {
        return MultiPref.readBoolean(context, "dragopet.settings.user", KEY_MUSIC, true);
    }

    /**
     * If music was ever enabled (volume more than minimum).
     * 
     * @param context
     * @return true or false.
     */
    public static boolean hadMusicEnabled(Context context) {
        // Same rule as for sound: an unsaved music volume of 0.75 gives true, a saved 0.1 gives
        // false.
        return getMusicVolume(context) > VOLUME_MIN;
    }

    public static void setMusicMode(Context context, boolean enabled) {
        MultiPref.saveBoolean(context, "dragopet.settings.user", KEY_MUSIC, enabled);
    }

    public static float getMusicVolume(Context context) {
        return MultiPref.readFloat(context, "dragopet.settings.user", "set990101", 0.75f);
    }

    public static void setMusicVolume(Context context, float volume) {
        MultiPref.saveFloat(context, "dragopet.settings.user", "set990101", volume);
    }

    public static String loadLanguage(Context context) {
        return MultiPref.readString(context, "dragopet.settings.user", KEY_LANGUAGE, "");
    }

    public static void saveLanguage(Context context, String language) {
        // Null and empty input are ignored, so once a language is saved it cannot be cleared
        // through this method; any other string, including one of only spaces, is stored as given.
        if (language != null && !language.equalsIgnoreCase("")) {
            MultiPref.saveString(context, "dragopet.settings.user", KEY_LANGUAGE, language);
        }
    }

    /**
     * Vibrations mode (default is ON).
     * 
     * @param context - context.
     * @return true or false.
     */
    public static boolean getVibrationsMode(Context context) {
        return MultiPref.readBoolean(context, "dragopet.settings.user", "set990103", true);
    }

    /**
     * Vibrations mode (default is ON).
     * 
     * @param context - context.
     * 
     * @param mode
     */
    public static void setVibrationsMode(Context context, boolean mode) {
        MultiPref.saveBoolean(context, "dragopet.settings.user", "set990103", mode);
    }

    public static boolean getNotificationsMode(Context context) {
        return MultiPref.readBoolean(context, "dragopet.settings.user", "set990104", true);
    }

    public static void setNotificationsMode(Context context, boolean mode) {
        MultiPref.saveBoolean(context, "dragopet.settings.user", "set990104", mode);
    }

    public static String getNightTime(Context context) {
        // Night time is kept as one string, such as the default "22:00-6:00"; setNightTime stores
        // whatever it is given without checking that form.
        return MultiPref.readString(context, "dragopet.settings.user", "71d80s01", DEFAULT_NIGHT_TIME);
    }

    public static void setNightTime(Context context, String nightTime) {
        MultiPref.saveString(context, "dragopet.settings.user", "71d80s01", nightTime);
    }

}
