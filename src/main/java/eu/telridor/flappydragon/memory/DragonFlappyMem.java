/*
 * Persists the flappy game's best score, played-game count and accumulated distance in a private
 * SharedPreferences file. It also exports and imports them as a JSON object keyed by the same
 * names. Every accessor first calls validateMem, which lazily opens the preferences and one shared
 * editor; each write is committed synchronously.
 */
package eu.telridor.flappydragon.memory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.PetUtils;

public class DragonFlappyMem implements FlappyMem
{
	private static final String PATH = "dpXdfmXpath";
	
	private static final String KEY_SCORE = "dpXdfmXsc";
	private static final String KEY_GAMES = "dpXdfmXgm";
	private static final String KEY_DISTANCE = "dpXdfmXdst";
	
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private final Context context;
	
	public DragonFlappyMem(Context context)
	{
		this.context = context;
		validateMem();
	}
	
	@SuppressLint("InlinedApi")
	private void validateMem()
	{
		if (preferences == null)
		{
			// Multi-process mode is requested from Honeycomb onward so other processes see the
			// values; older versions use mode 0.
			preferences = context.getSharedPreferences(PATH, PetUtils.getAndroidVersion() >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : 0);
		}
		if (editor == null)
		{
			editor = preferences.edit();
		}
	}

	@Override
	public int getBestScore()
	{
		validateMem();
		return preferences.getInt(KEY_SCORE, 0);
	}

	@Override
	public int getPlayedGame()
	{
		validateMem();
		return preferences.getInt(KEY_GAMES, 0);
	}

	@Override
	public float getMaxDistance()
	{
		validateMem();
		// The stored distance is a running total, because addDistance adds each game's distance to
		// it.
		return preferences.getFloat(KEY_DISTANCE, 0);
	}

	@Override
	public void saveBestScore(int score)
	{
		validateMem();
		// Writes the value unconditionally; comparing it with the current best is left to the
		// caller.
		editor.putInt(KEY_SCORE, score).commit();
	}

	@Override
	public void addDistance(float newDistance)
	{
		validateMem();
		editor.putFloat(KEY_DISTANCE, getMaxDistance() + newDistance).commit();
	}

	@Override
	public void addPlayedGame()
	{
		validateMem();
		editor.putInt(KEY_GAMES, getPlayedGame() + 1).commit();
	}

	@Override
	public JsonElement getAsJsonElement()
	{
		JsonObject object = new JsonObject();
		
		object.addProperty(KEY_SCORE, getBestScore());
		object.addProperty(KEY_GAMES, getPlayedGame());
		object.addProperty(KEY_DISTANCE, getMaxDistance());
		
		return object;
	}

	@Override
	public void restoreFromJsonElement(JsonElement je)
	{
		// Input that is null, JSON null or not an object is ignored. Otherwise all three keys are
		// read, and they overwrite the stored values rather than merging with them.
		if (je != null && !je.isJsonNull() && je.isJsonObject())
		{
			JsonObject object = je.getAsJsonObject();
			setScore(object.getAsJsonPrimitive(KEY_SCORE).getAsInt());
			setGames(object.getAsJsonPrimitive(KEY_GAMES).getAsInt());
			setDistance(object.getAsJsonPrimitive(KEY_DISTANCE).getAsFloat());
		}
	}
	
	private void setScore(int score) 
	{
		validateMem();
		editor.putInt(KEY_SCORE, score).commit();
	}
	
	private void setGames(int games) 
	{
		validateMem();
		editor.putInt(KEY_GAMES, games).commit();
	}
	
	private void setDistance(float distance) 
	{
		validateMem();
		editor.putFloat(KEY_DISTANCE, distance).commit();
	}
}
