// Stand-in for the Metaps offer-wall SDK (ads): the offer wall has no offers, so it shows nothing and pays no rewards.
package net.metaps.sdk;

import android.app.Activity;

public class Factory {

	public static void initialize(Activity activity, Receiver receiver, String applicationId) {
	}

	public static void launchOfferWall(Activity activity, String userId, String scenario) {
	}
}
