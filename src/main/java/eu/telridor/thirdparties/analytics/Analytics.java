/*
 * Writes session start and stop, named by the activity's simple class name, and events as
 * category/action/label/value to the Android info log.
 */
package eu.telridor.thirdparties.analytics;

import android.app.Activity;
import android.util.Log;

/**
 * Tracks the sessions and events of the game in the log.
 */
public class Analytics {
	private static final String TAG = "Analytics";

	public static void start(Activity activity) {
		Log.i(TAG, "start " + activity.getClass().getSimpleName());
	}

	public static void stop(Activity activity) {
		Log.i(TAG, "stop " + activity.getClass().getSimpleName());
	}

	public static void registerEvent(TrackerEvent event) {
		Log.i(TAG, event.getCategory() + "/" + event.getAction() + "/" + event.getLabel() + "/" + event.getValue());
	}
}
