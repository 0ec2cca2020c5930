/*
 * Stores the best Mole Splasher score in a MultiPref file and moves it to and from JSON under the
 * property best.
 */
package eu.telridor.dragopet.dragomole.system;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.dutils.pref.MultiPref;

public class MoleMemory {

	private static final String PATH = "44x88x77xdmp";
	private static final String KEY_BEST_SCORE = "44x66xdmxbsc";

	public static void setBestScore(Context context, int score) {
		MultiPref.saveInt(context, PATH, KEY_BEST_SCORE, score);
	}

	private static int getBestScore(Context context) {
		return MultiPref.readInt(context, PATH, KEY_BEST_SCORE, 0);
	}

	public static JsonElement getAsJsonElement(Context context) {
		JsonObject json = new JsonObject();
		json.addProperty("best", getBestScore(context));
		return json;
	}

	public static void restoreFromJsonElement(Context context, JsonElement element) {
		// Restores only when the element is an object holding best; anything else leaves the
		// stored score as it is.
		if (element != null && element.isJsonObject() && element.getAsJsonObject().has("best")) {
			setBestScore(context, element.getAsJsonObject().getAsJsonPrimitive("best").getAsInt());
		}
	}
}
