package eu.telridor.thirdparties.metaps;

import android.app.Activity;

import net.metaps.sdk.Factory;

public class MetApsOfferwall {
	private static final String KEY = "YOUR_METAPS_APP_ID";

	/**
	 * Opens the offer wall; its rewards come back through {@link MetApsReceiver}.
	 */
	public static void showOfferWall(final Activity currentActivity) {
		try {
			// The SDK is initialised on every call before the wall is launched.
			Factory.initialize(currentActivity, new MetApsReceiver(currentActivity), KEY);
			Factory.launchOfferWall(currentActivity, "", "");
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
}
