/*
 * Copies the primitive members of a flat JSON object into SharedPreferences, choosing each entry's
 * put method from the primitive's type. Nested objects, arrays and JSON nulls are skipped.
 */
package eu.telridor.dragopet.utilities;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import eu.telridor.dragopet.DpDebug;

import java.util.Map;
import java.util.Set;

public class GsonUtils {
	public static boolean isJsonObject(JsonElement el) {
		return el != null && !el.isJsonNull() && el.isJsonObject();
	}

	public static boolean isJsonPrimitive(JsonElement el) {
		return el != null && !el.isJsonNull() && el.isJsonPrimitive();
	}

	/**
	 * A JSON element that is not an object is ignored without any message; only null preferences
	 * are reported.
	 */
	public static void writeToPreferences(SharedPreferences preferences,
			JsonElement el) {
		if (preferences == null) {
			DpDebug.printError("Preferences file is null");
		} else {
			if (GsonUtils.isJsonObject(el)) {
				JsonObject jsonObject = el.getAsJsonObject();
				writeFromJsonObject(preferences, jsonObject);
			}
		}
	}

	public static void writeFromJsonObject(SharedPreferences preferences,
			JsonObject jsonObject) {
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			Set<Map.Entry<String,JsonElement>> entrySet = jsonObject.entrySet();
			// Each entry is written inside its own try, so one failing entry does not stop the
			// others. Everything is applied in one commit, even when nothing was written.
			for (Map.Entry<String, JsonElement> entry : entrySet) {
				JsonElement entryElement = entry.getValue();
				if (GsonUtils.isJsonPrimitive(entryElement)) {
					try {
						writeFromJsonPrimitive(editor, entry.getKey(),
								entryElement.getAsJsonPrimitive());
					} catch (Exception exc) {
						exc.printStackTrace();
					} catch (Error err) {
						err.printStackTrace();
					}
				}
			}
			editor.commit();
		} else {
			DpDebug.printError("Preferences file is null");
		}
	}

	private static void writeFromJsonPrimitive(SharedPreferences.Editor editor, String key,
			JsonPrimitive primitive) {

		if (!TextUtils.isEmpty(key)) {
			if (primitive.isBoolean()) {
				editor.putBoolean(key, primitive.getAsBoolean());
			} else if (primitive.isString()) {
				editor.putString(key, primitive.getAsString());
			} else if (primitive.isNumber()) {
				Number number = primitive.getAsNumber();
				String text = number.toString();
				// Numbers parsed from JSON text are not necessarily Float or Long instances, so
				// the text is also checked. 3.5 and 1e3 go to putFloat, 5000000000 exceeds int
				// range and goes to putLong, and 3 goes to putInt.
				if (number instanceof java.lang.Float || text.indexOf('.') >= 0
						|| text.indexOf('e') >= 0 || text.indexOf('E') >= 0) {
					editor.putFloat(key, number.floatValue());
				} else if (number instanceof java.lang.Long
						|| number.longValue() != number.intValue()) {
					editor.putLong(key, number.longValue());
				} else {
					editor.putInt(key, number.intValue());
				}
			}
		}
	}

}
