/*
 * Static helpers around SharedPreferences opened in multi-process mode: each call fetches the
 * named preference file through getMode, then reads one typed value or writes one value and
 * commits it synchronously. Reads without an explicit default fall back to null for strings, false
 * for booleans and -1 for int, long and float, so a stored -1 cannot be told apart from a missing
 * key. Save methods are static synchronized and so share the class lock, which means writes
 * through this class run one at a time within a process, while reads take no lock.
 */
package eu.telridor.dutils.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Silences the warning raised by the use of the deprecated MODE_MULTI_PROCESS constant in getMode.
 */
@SuppressWarnings("deprecation")
public class MultiPref {

	/**
	 * Every method below opens its file with this mode, so changing it changes how all of them
	 * share data across processes.
	 */
	public static int getMode(){
		return Context.MODE_MULTI_PROCESS;
	}
	
	/**
	 * Removes every key in the named file and commits synchronously; the result is commit's own,
	 * false when the write to storage failed.
	 */
	public static boolean reset(Context context, final String prefName) {
		SharedPreferences prefs = context.getSharedPreferences(prefName, getMode());
		SharedPreferences.Editor edit = prefs.edit();
		edit.clear();
		return edit.commit();
	}

	public static String readString(Context context, final String prefName,
			final String key) {
		SharedPreferences prefs = context.getSharedPreferences(prefName,
				getMode());
		// SharedPreferences throws ClassCastException when the key holds a value of another type,
		// and the same holds for the other typed reads here.
		return prefs.getString(key, null);
	}

	public static String readString(Context context, final String prefName,
			final String key, final String defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences(prefName,
				getMode());
		return prefs.getString(key, defaultValue);
	}

	public static boolean readBoolean(Context context, final String prefName,
			final String key) {
		SharedPreferences prefs = context.getSharedPreferences(prefName,
				getMode());
		return prefs.getBoolean(key, false);
	}

	public static boolean readBoolean(Context context, final String prefName,
			final String key, boolean defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences(prefName,
				getMode());
		return prefs.getBoolean(key, defaultValue);
	}

	public static int readInt(Context context, final String prefName,
			final String key) {
		SharedPreferences prefs = context.getSharedPreferences(prefName,
				getMode());
		return prefs.getInt(key, -1);
	}

	public static int readInt(Context context, final String prefName,
			final String key, final int defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences(prefName,
				getMode());
		return prefs.getInt(key, defaultValue);
	}

	public static long readLong(Context context, final String prefName,
			final String key) {
		SharedPreferences prefs = context.getSharedPreferences(prefName,
				getMode());
		return prefs.getLong(key, -1);
	}

	public static long readLong(Context context, final String prefName,
			final String key, final long defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences(prefName,
				getMode());
		return prefs.getLong(key, defaultValue);
	}

	public static float readFloat(Context context, final String prefName,
			final String key) {
		SharedPreferences prefs = context.getSharedPreferences(prefName,
				getMode());
		return prefs.getFloat(key, -1f);
	}

	public static float readFloat(Context context, final String prefName,
			final String key, final float defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences(prefName,
				getMode());
		return prefs.getFloat(key, defaultValue);
	}

	/**
	 * Writes one string under the key; a null value removes the key, as
	 * SharedPreferences.Editor.putString does.
	 */
	public synchronized static boolean saveString(Context context,
			final String prefName, final String key, final String value) {
		
		SharedPreferences prefs = context.getSharedPreferences(prefName,
				getMode());
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key, value);
		// When the first commit returns false, a second commit is tried with the same editor and
		// its result is returned; a true first result skips the retry.
		return edit.commit() ? true : edit.commit();
	}

	/**
	 * Same single-retry commit as saveString, applied to a long value.
	 */
	public synchronized static boolean saveLong(Context context,
			final String prefName, final String key, final long value) {
		
		SharedPreferences prefs = context.getSharedPreferences(prefName,
				getMode());
		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong(key, value);
		return edit.commit() ? true : edit.commit();
	}

	/**
	 * Same single-retry commit as saveString, applied to a boolean value.
	 */
	public synchronized static boolean saveBoolean(Context context,
			final String prefName, final String key, final boolean value) {
		
		SharedPreferences prefs = context.getSharedPreferences(prefName,
				getMode());
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(key, value);
		return edit.commit() ? true : edit.commit();

	}

	/**
	 * Same single-retry commit as saveString, applied to an int value.
	 */
	public synchronized static boolean saveInt(Context context,
			final String prefName, final String key, final int value) {
		SharedPreferences prefs = context.getSharedPreferences(prefName,
				getMode());
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(key, value);
		return edit.commit() ? true : edit.commit();
	}

	/**
	 * Same single-retry commit as saveString, applied to a float value.
	 */
	public synchronized static boolean saveFloat(Context context,
			final String prefName, final String key, final float value) {
		SharedPreferences prefs = context.getSharedPreferences(prefName,
				getMode());
		SharedPreferences.Editor edit = prefs.edit();
		edit.putFloat(key, value);
		return edit.commit() ? true : edit.commit();
	}
}
