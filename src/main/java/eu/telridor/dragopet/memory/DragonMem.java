/*
 * Persists the dragon's generation, two color values, available stat points and three float stats
 * in one preferences file. getDragonStats and setDragonStats read or write all seven at once
 * through SharedPreferences opened in MODE_MULTI_PROCESS and carry them in a DragonStatsData. The
 * getters and setters after them handle single int values through MultiPref, passing the same path
 * and keys. Each setter retries a failed save once.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dutils.pref.MultiPref;

/**
 * DragonMem - memory for the dragon, saves data about the dragon.
 * 
 * @note DragonMem uses getSharedPreferences(path, <b>MODE_MULTI_PROCESS</b>)
 *       for the whole stats and MultiPref for single values.
 */
public class DragonMem {

	/**
	 * Name of the preferences file; the key constants below name entries inside it, and the public
	 * getters expose them so the same entries can be addressed from other code.
	 */
	private static final String PATH = "dpDrMeMxx209952";

	private static final String KEY_GENERATION = "dpDrMeMxxGenKey11";

	private static final String KEY_COLOR_BASE = "dpDrMeMxxColBa12";

	private static final String KEY_STAT_STR = "dpDrMeMxxStatStr21";

	private static final String KEY_STAT_DEX = "dpDrMeMxxStatDex22";

	private static final String KEY_STAT_INT = "dpDrMeMxxStatInt23";
	
	private static final String KEY_COLOR_PARTS = "dpDrMeMxxColPa13";

	private static final String KEY_STAT_AVAIL = "dpDrMeMxxStatAvail20";

	/**
	 * Defaults returned when a key has never been written; DEF_COLOR serves both color keys.
	 */
	public static final int DEF_GENERATION = 1;

	public static final int DEF_DEX = 10;

	public static final int DEF_STR = 10;

	public static final int DEF_INT = 10;

	public static final int DEF_AVAIL = 0;

	public static final int DEF_COLOR = 666;

	public static String getPath() {
		return PATH;
	}

	public static String getKeyGeneration() {
		return KEY_GENERATION;
	}

	public static String getKeyColorBase() {
		return KEY_COLOR_BASE;
	}
	
	public static String getKeyColorParts() {
		return KEY_COLOR_PARTS;
	}

	public static String getKeyStatStr() {
		return KEY_STAT_STR;
	}

	public static String getKeyStatDex() {
		return KEY_STAT_DEX;
	}

	public static String getKeyStatInt() {
		return KEY_STAT_INT;
	}

	public static String getKeyStatAvailable() {
		return KEY_STAT_AVAIL;
	}

	/**
	 * Strength, dexterity and intelligence are read with getFloat while the others use getInt, so
	 * each key must keep the type setDragonStats writes; SharedPreferences throws
	 * ClassCastException on a type mismatch.
	 */
	public static DragonStatsData getDragonStats(Context context) {
		SharedPreferences pref = context.getSharedPreferences(getPath(),
				Context.MODE_MULTI_PROCESS);
		int generation = pref.getInt(getKeyGeneration(), DEF_GENERATION);
		int colorBase = pref.getInt(getKeyColorBase(), DEF_COLOR);
		int colorParts = pref.getInt(getKeyColorParts(), DEF_COLOR);
		int statAvailable = pref.getInt(getKeyStatAvailable(), DEF_AVAIL);
		float strenght = pref.getFloat(getKeyStatStr(), DEF_STR);
		float dexterity = pref.getFloat(getKeyStatDex(), DEF_DEX);
		float intelligence = pref.getFloat(getKeyStatInt(), DEF_INT);

		return new DragonStatsData(strenght, dexterity, intelligence,
				statAvailable, generation, colorBase, colorParts);
	}

	public static boolean setDragonStats(Context context,
			DragonStatsData stats) {
		SharedPreferences pref = context.getSharedPreferences(getPath(),
				Context.MODE_MULTI_PROCESS);
		// All seven values are staged on one editor, so a single commit writes them together.
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(getKeyGeneration(), stats.getGeneration());
		editor.putInt(getKeyColorBase(), stats.getColorBase());
		editor.putInt(getKeyColorParts(), stats.getColorParts());
		editor.putInt(getKeyStatAvailable(), stats.getAvailable());
		editor.putFloat(getKeyStatDex(), stats.getDexterity());
		editor.putFloat(getKeyStatInt(), stats.getIntelligence());
		editor.putFloat(getKeyStatStr(), stats.getStrenght());
		// commit writes synchronously and returns false on failure; one more commit follows, and
		// its result is returned.
		boolean status = editor.commit();
		if (!status) {
			status = editor.commit();
		}
		return status;
	}

	/** Single value */
	public static int getGeneration(Context context) {
		// Falls back to DEF_GENERATION, the same default getDragonStats uses.
		return MultiPref.readInt(context, getPath(), getKeyGeneration(),
				DEF_GENERATION);
	}

	/**
	 * Same single-retry pattern as setDragonStats, repeated in setColorBase and setColorParts.
	 */
	public static boolean setGeneration(Context context, int generation) {
		boolean status = MultiPref.saveInt(context, getPath(),
				getKeyGeneration(), generation);
		if (!status) {
			status = MultiPref.saveInt(context, getPath(), getKeyGeneration(),
					generation);
		}
		return status;
	}

	public static int getColorBase(Context context) {
		return MultiPref.readInt(context, getPath(), getKeyColorBase(),
				DEF_COLOR);
	}

	public static boolean setColorBase(Context context, int colorBase) {
		boolean status = MultiPref.saveInt(context, getPath(),
				getKeyColorBase(), colorBase);
		if (!status) {
			status = MultiPref.saveInt(context, getPath(),
					getKeyColorBase(), colorBase);
		}
		return status;
	}
	
	public static int getColorParts(Context context) {
		return MultiPref.readInt(context, getPath(), DragonMem.getKeyColorParts(),
				DEF_COLOR);
	}

	public static boolean setColorParts(Context context, int colorParts) {
		boolean status = MultiPref.saveInt(context, getPath(),
				DragonMem.getKeyColorParts(), colorParts);
		if (!status) {
			status = MultiPref.saveInt(context, getPath(),
					DragonMem.getKeyColorParts(), colorParts);
		}
		return status;
	}
}
