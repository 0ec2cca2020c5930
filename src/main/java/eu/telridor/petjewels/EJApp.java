/*
 * Application subclass holding app-wide constants and a debug helper that logs each message under
 * the EJApp tag.
 */
package eu.telridor.petjewels;

import android.app.Application;
import android.os.Build;
import android.util.Log;

public class EJApp extends Application {

	public final static String TAG = "EJApp";
	public final static boolean DEBUG = true;
	public final static int SDK_VERSION = Build.VERSION.SDK_INT;
	public final static String VERSION = "1.0.0d";
	public final static int LEVELS_PER_STAGE = 3;

	public static void print(String message) {
		Log.d(TAG, message);
	}
	
	
}
