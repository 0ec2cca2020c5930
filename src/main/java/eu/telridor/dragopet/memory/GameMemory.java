/*
 * Wipes every entry of one private preferences file, writing the change synchronously with commit
 * and ignoring its result.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;
import android.content.SharedPreferences;

public class GameMemory {

	public static void reset(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				"eu.telridor.dragopet.xmass.memory", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
}
