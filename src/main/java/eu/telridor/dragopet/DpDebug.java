package eu.telridor.dragopet;

import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Class for enable debug options.
 */
public class DpDebug {

	/**
	 * Debug switch.
	 */
	public static final boolean DEBUG = false;

	/**
	 * Check if this app version has the google services.
	 */
	public static final boolean HAS_GOOGLE_SERVICES = true;

	/**
	 * Check if this app version has the facebook.
	 */
	public static final boolean HAS_FACEBOOK= false;

	/**
	 * Current Android SDK version of the system.
	 */
	public static final int SDK_VERSION = Build.VERSION.SDK_INT;

	/**
	 * Log tag shared by every print method.
	 */
	public static final String TAG = "DragoPetChristmas";

	/**
	 * Version name.
	 */
	public static final String VERSION = "1.1.0";

	/**
	 * Print a debug message.
	 * 
	 * @param str
	 */
	public static void print(final String str) {
		// With DEBUG a constant false, none of the print methods log anything.
		if (DEBUG) {
			Log.i(TAG, ">" + str);
		}
	}

	/**
	 * Print an info message.
	 * 
	 * @param str
	 */
	public static void printInfo(final String str) {
		if (DEBUG) {
			Log.i(TAG, "I>" + str);
		}
	}

	/**
	 * Print an error message.
	 * 
	 * @param str
	 */
	public static void printError(final String str) {
		if (DEBUG) {
			Log.e(TAG, "E>" + str);
		}
	}

	/**
	 * One shared start time, so a second tic before toc overwrites the first.
	 */
	public static long startTime = 0;

	/**
	 * To start the time measurement.
	 */
	public static void tic() {
		// Records the time even when DEBUG is off.
		startTime = System.nanoTime();
	}

	/**
	 * To get the time interval from tic method.
	 */
	public static void toc() {
		if (DEBUG) {
			// Nanoseconds become milliseconds by integer division, so 2,499,999 ns reports 2 ms.
			long timeInterval = (System.nanoTime() - startTime) / 1000000;
			printInfo("Time elapsed = " + timeInterval + " ms");
		}
	}
	
	public static void printScreenMetrics(DisplayMetrics metrics) {
		if (DEBUG) {
			print("\n" +
					"----- SCREEN METRICS -----\n" +
					metrics.toString() + "\n" +
					"Screen x width=" + metrics.xdpi + "\n" +
					"Screen y height=" + metrics.ydpi + "\n" +
					"Density scaling=" + metrics.density + "\n" +
					"DPI=" + metrics.densityDpi + "\n" +
					"Width pixels=" + metrics.widthPixels + "\n" +
					"Height pixels=" + metrics.heightPixels);
		}
	}
}
