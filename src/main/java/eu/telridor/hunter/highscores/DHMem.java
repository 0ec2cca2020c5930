/*
 * Keeps three integer counters in preferences through MultiPref under one shared path: a destroyed
 * total, a collected total and a stored highscore. Missing values read as 0. The add methods read
 * the stored total, add the argument and write the sum back.
 */
package eu.telridor.hunter.highscores;

import android.content.Context;

import eu.telridor.dutils.pref.MultiPref;

public class DHMem {

    public static String getPath() {
        return KEY_PATH;
    }

    public static String getKeyCollector() {
        return KEY_COLLECTOR;
    }
    public static String getKeyDestroyer() {
        return KEY_DESTROYER;
    }
    public static String getKeyHighscore() {
        return KEY_HIGHSCORE;
    }

    /**
     * KEY_PATH path to keys values
     */
    private static final String KEY_PATH = "44x88x77xdhp";
    /**
     * KEY_COLLECTOR key for collected amount
     */
    private static final String KEY_COLLECTOR = "44x66xdhxbck";
    /**
     * KEY_DESTROYER key for destroyed amount
     */
    private static final String KEY_DESTROYER = "44x6xdhxock";
    /**
     * KEY_HIGHSCORE key for highscore num
     */
    private static final String KEY_HIGHSCORE = "44x6xdhXhsn";

    /**
     * A negative i lowers the stored total. No bound is applied, so the int sum wraps on overflow.
     */
    public static void addDestroyed(Context context, int i) {
        int destroyed = getDestoyed(context);
        destroyed = destroyed + i;
        MultiPref.saveInt(context, getPath(), getKeyDestroyer(), destroyed);
    }

    public static int getDestoyed(Context context) {
        return MultiPref.readInt(context, getPath(), getKeyDestroyer(), 0);
    }

    public static void addCollected(Context context, int i) {
        int collected = getCollected(context);
        collected = collected + i;
        MultiPref.saveInt(context, getPath(), getKeyCollector(), collected);
    }

    public static int getCollected(Context context) {
        return MultiPref.readInt(context, getPath(), getKeyCollector(), 0);
    }

    /**
     * Overwrites the stored value without comparing it to the current one, so callers decide
     * whether the score is higher.
     */
    public static void setHighscore(Context context, int score) {
        MultiPref.saveInt(context, getPath(), getKeyHighscore(), score);
    }

    /**
     * Returns 0 until a value has been saved.
     */
    public static int getHighscore(Context context) {
        return MultiPref.readInt(context, getPath(), getKeyHighscore(), 0);
    }
}
