/*
 * Keeps the offline arena win and loss counts in a SharedPreferences file. The constructor opens
 * that file through refresh, and every other method reads or writes through it. Each increment
 * reads the stored count, adds one and commits synchronously. The export is a flat object keyed by
 * the preference keys, while restoreFromJson expects those keys nested under the mode name.
 */
package eu.telridor.dragopet.arena.stats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.dragopet.DpDebug;

@SuppressLint("InlinedApi")
public class OfflineCounters implements ArenaCounters {
	private static final String PATH = "dpXacXocXm0XpX00";
	private static final String KEY_WONS = "dpXacXocXm0XkwX00";
	private static final String KEY_LOST = "dpXacXocXm0XklX00";
	private static final String PROP_MODE = "offline";
	private SharedPreferences preferences;

	public OfflineCounters(Context ctx) {
		this.refresh(ctx);
	}

	@Override
	public void refresh(Context ctx) {
		// On SDK 11 and later the file is opened in multi-process mode so that writes from another
		// process are seen; older versions fall back to private mode.
		preferences = ctx.getSharedPreferences(PATH,
				(DpDebug.SDK_VERSION >= 11) ? Context.MODE_MULTI_PROCESS
						: Context.MODE_PRIVATE);
	}

	@Override
	public void addVictory() {
		SharedPreferences.Editor editor = preferences.edit();
		// A missing key reads as 0, so the first victory stores 1.
		editor.putInt(KEY_WONS, getVictories() + 1);
		editor.commit();
	}

	@Override
	public void addLose() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(KEY_LOST, getLost() + 1);
		editor.commit();
	}

	@Override
	public int getVictories() {
		return preferences.getInt(KEY_WONS, 0);
	}

	@Override
	public int getLost() {
		return preferences.getInt(KEY_LOST, 0);
	}

	private void setLost(int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(KEY_LOST, value);
		editor.commit();
	}

	private void setVictories(int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(KEY_WONS, value);
		editor.commit();
	}

	@Override
	public void restoreFromJson(JsonElement parser) {
		// A null, JSON-null or non-object input, a missing mode entry, or a missing key leaves the
		// stored counts as they are.
		if (null != parser && !parser.isJsonNull() && parser.isJsonObject()) {
			JsonObject root = parser.getAsJsonObject();
			if (root.has(PROP_MODE)) {
				JsonObject object = root.getAsJsonObject(PROP_MODE);
				if (object.has(KEY_WONS)) {
					setVictories(object.getAsJsonPrimitive(KEY_WONS).getAsInt());
				}
				if (object.has(KEY_LOST)) {
					setLost(object.getAsJsonPrimitive(KEY_LOST).getAsInt());
				}
			}
		}
	}

	@Override
	public JsonElement getArenaStats() {
		// No mode wrapper is added here, so restoring this output needs it nested under the
		// getArenaMode() name.
		JsonObject mode = new JsonObject();
		mode.addProperty(KEY_WONS, getVictories());
		mode.addProperty(KEY_LOST, getLost());
		return mode;
	}

	@Override
	public String getArenaMode() {
		return PROP_MODE;
	}

}
