/*
 * Static shortcuts that forward null checks and screen-metric loading to Common unchanged.
 */
package eu.telridor.dutils;

import android.app.Activity;
import android.util.DisplayMetrics;

import eu.telridor.dutils.tools.Common;

public class DUtils {

	public static boolean isNull(Object object) {
		return Common.isNull(object);
	}

	public static DisplayMetrics loadScreenMetrics(Activity activity) {
		return Common.loadScreenMetrics(activity);
	}
}
