/*
 * Stores the pet-eggs statistics as four ints in one SharedPreferences file. Every method that
 * touches the store first calls validateMem, which lazily opens the preferences and one shared
 * editor. Reads default to 0, and each write commits at once. The update methods read the current
 * value and write back the sum, and the JSON methods convert all four values to and from an object
 * with fixed keys.
 */
package eu.telridor.dragopet.peteggs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.PetUtils;

public class PEMemoryImpl implements PEMemory {
	
	private static final String KEY_WINS = "dpXpeXwins";
	private static final String KEY_LOSES = "dpXpeXloses";
	private static final String KEY_LOST_AMOUNT = "dpXpeXlam";
	private static final String KEY_WON_AMOUNT = "dpXpeXwam";
	private final Context context;
	
	private static final String PATH = "dpXpeXpath";
	
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	public PEMemoryImpl(final Context context) {
		this.context = context;
		validateMem();
	}
	
	@SuppressLint("InlinedApi")
	private void validateMem() {
		if (preferences == null) {
			// Multi-process mode is requested when PetUtils.getAndroidVersion() reports 11 or
			// more; otherwise the file is private.
			preferences = context.getSharedPreferences(PATH, PetUtils.getAndroidVersion() >= 11 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
		}
		
		if (editor == null) {
			editor = preferences.edit();
		}
	}
	
	@Override
	public int getWins() {
		validateMem();
		
		return preferences.getInt(KEY_WINS, 0);
	}

	@Override
	public int getLoses() {
		validateMem();
		
		return preferences.getInt(KEY_LOSES, 0);
	}

	@Override
	public int getLostAmount() {
		validateMem();
		
		return preferences.getInt(KEY_LOST_AMOUNT, 0);
	}

	@Override
	public int getWonAmount() {
		validateMem();
		
		return preferences.getInt(KEY_WON_AMOUNT, 0);
	}

	@Override
	public void updateWins() {
		validateMem();
		
		// Read then write: 4 stored wins become 5. int addition wraps on overflow.
		editor.putInt(KEY_WINS, getWins() + 1).commit();
	}

	@Override
	public void updateLoses() {
		validateMem();
		
		editor.putInt(KEY_LOSES, getLoses() + 1).commit();
	}

	@Override
	public void updateLostAmount(int amount) {
		validateMem();
		
		// Adds the stake to the running total; for example, 300 lost so far plus a bid of 200
		// stores 500.
		editor.putInt(KEY_LOST_AMOUNT, getLostAmount() + amount).commit();
	}

	@Override
	public void updateWonAmount(int amount) {
		validateMem();
		
		editor.putInt(KEY_WON_AMOUNT, getWonAmount() + amount).commit();
	}

	@Override
	public JsonElement getAsJsonElement() {
		final JsonObject object = new JsonObject();
		// These key names must match those read in restoreFromJsonElement for a round trip to
		// work.
		object.addProperty("wins", getWins());
		object.addProperty("loses", getLoses());
		object.addProperty("won_amount", getWonAmount());
		object.addProperty("lost_amount", getLostAmount());
		
		return object;
	}

	@Override
	public void restoreFromJsonElement(JsonElement element) {
		// Null, JSON null and non-object input are ignored and leave the stored values as they
		// are. An object is expected to carry all four keys as numeric primitives.
		if (element != null && !element.isJsonNull() && element.isJsonObject()) {
			final JsonObject object = element.getAsJsonObject();
			// Each value is written through its setter, each with its own commit.
			setWins(object.getAsJsonPrimitive("wins").getAsInt());
			setLoses(object.getAsJsonPrimitive("loses").getAsInt());
			setWonAmount(object.getAsJsonPrimitive("won_amount").getAsInt());
			setLostAmount(object.getAsJsonPrimitive("lost_amount").getAsInt());
		}
	}

	@Override
	public void setWins(int value) {
		validateMem();
		editor.putInt(KEY_WINS, value).commit();
	}

	@Override
	public void setLoses(int value) {
		validateMem();
		editor.putInt(KEY_LOSES, value).commit();
	}

	@Override
	public void setWonAmount(int value) {
		validateMem();
		editor.putInt(KEY_WON_AMOUNT, value).commit();
	}

	@Override
	public void setLostAmount(int value) {
		validateMem();
		editor.putInt(KEY_LOST_AMOUNT, value).commit();
	}

}
