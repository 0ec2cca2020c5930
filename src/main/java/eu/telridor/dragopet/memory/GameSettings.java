/*
 * Removes four fixed keys from one private settings preferences file, leaving any other entries
 * there, and commits synchronously without checking the result.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;
import android.content.SharedPreferences;

public class GameSettings {

	public static void reset(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				"eu.telridor.dragopet.xmass.settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.remove("set990101");
		editor.remove("set990102");
		editor.remove("set990104");
		editor.remove("set990103");
		editor.commit();
	}
}
