// Stand-in for the Metaps Exchanger SDK (ads): there are no ads, so nothing is ever shown.
package com.metaps;

import android.app.Activity;

public class Exchanger {

	public static void start(Activity activity, String applicationId, int mode, boolean testMode) {
	}

	public static void showFullScreen(Activity activity, ExchangerListener listener, boolean testMode) {
	}

	public static void showFinishScreen(Activity activity, ExchangerListener listener, boolean testMode) {
	}
}
