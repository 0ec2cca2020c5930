/*
 * Keeps two integer statistics, the best single-game catch count and the running total of catches,
 * in a named MultiPref store under fixed keys. Both convert to and from a JSON object with the
 * keys "best" and "overall". Values that were never saved read back as 0.
 */
package eu.telridor.foodfall;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.dutils.pref.MultiPref;

public class FFMem {

    private static final String PATH = "44x88x77xffp";
    private static final String KEY_OVERALL_CATCH = "44x6x77xock";
    private static final String KEY_BEST_CATCH = "44x66x77xbck";

    public static String getPath() {
        return PATH;
    }

    public static String getKeyBestCatch() {
        return KEY_BEST_CATCH;
    }

    public static String getKeyOverallCatch() {
        return KEY_OVERALL_CATCH;
    }

    public static JsonElement getAsJsonElement(Context context) {
        JsonObject json = new JsonObject();
        json.addProperty("best", getBest(context));
        json.addProperty("overall", getOverall(context));
        return json;
    }

    /**
     * Ignores null, JSON null and non-object input, and writes only the keys that are present.
     * getAsJsonPrimitive throws if a value is not a primitive, and getAsInt throws if it is not
     * numeric.
     */
    public static void restoreFromJsonElement(Context context, JsonElement element) {
        if (element != null && !element.isJsonNull() && element.isJsonObject()) {
            JsonObject jsonObject = element.getAsJsonObject();
            if (jsonObject.has("best")) {
                FFMem.saveBest(context, jsonObject.getAsJsonPrimitive("best").getAsInt());
            }
            if (jsonObject.has("overall")) {
                FFMem.saveOverall(context, jsonObject.getAsJsonPrimitive("overall").getAsInt());
            }
        }
    }

    /**
     * Overwrites the stored value without comparing, so the caller decides whether the new value
     * is really the best.
     */
    public static void saveBest(Context context, int value) {
        MultiPref.saveInt(context, PATH, KEY_BEST_CATCH, value);
    }

    public static int getBest(Context context) {
        return MultiPref.readInt(context, PATH, KEY_BEST_CATCH, 0);
    }

    /**
     * Adds to the stored total. Example: a stored total of 120 plus a game with 15 catches saves
     * 135. The int sum can overflow.
     */
    public static void updateOverall(Context context, int value) {
        int summ = value + getOverall(context);
        saveOverall(context, summ);
    }

    public static void saveOverall(Context context, int value) {
        MultiPref.saveInt(context, PATH, KEY_OVERALL_CATCH, value);
    }

    public static int getOverall(Context context) {
        return MultiPref.readInt(context, PATH, KEY_OVERALL_CATCH, 0);
    }
}
