/*
 * Starts the Metaps exchanger SDK and shows its full-screen and finish-screen offer walls when
 * DPAds allows offers. Only the full-screen path also requires a network and records, through
 * DPAds.saveOfferTime, when an offer was actually shown. Each SDK call catches Exception and Error
 * and only prints them.
 */
package eu.telridor.thirdparties.metaps;

import android.app.Activity;

import com.metaps.Exchanger;
import com.metaps.ExchangerListener;

import eu.telridor.dragopet.memory.DPAds;
import eu.telridor.dutils.network.NetworkController;

public class MetApsExchanger {
	private static final String KEY = "YOUR_METAPS_APP_ID";
	
	public static void init(final Activity currentActivity) {
		try {
			// The key and the two extra arguments go straight to the SDK; failures are printed and
			// not reported to the caller.
			Exchanger.start(currentActivity, KEY, 1, false);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
	
	public static void showFullScreen(final Activity currentActivity) {
		// The offer check runs first, so a disallowed offer returns without querying the network.
		if(!DPAds.isOfferDisplayable(currentActivity) || !NetworkController.hasNetwork(currentActivity)){
			return;
		}
		ExchangerListener exchangerListener = new ExchangerListener() {

			@Override
			public boolean onShowNotPossible(Activity activity, int error) {
				return false;
			}

			@Override
			public void onShow(Activity activity) {
				// The time is saved only once the SDK reports the wall as shown, not when the
				// request is made.
				DPAds.saveOfferTime(activity);
			}

			@Override
			public void onDismiss(Activity activity, int error) {
			}
			
			@Override
			public void onStartWaiting(Activity activity) {}
		};
		try {
			Exchanger.showFullScreen(currentActivity, exchangerListener, false);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
	
	public static void showEndScreen(final Activity currentActivity) {
		// Unlike showFullScreen, this path does not check the network and its listener records no
		// offer time.
		if(!DPAds.isOfferDisplayable(currentActivity)){
			return;
		}
		ExchangerListener exchangerListener = new ExchangerListener() {
			
			@Override
			public void onStartWaiting(Activity activity) {}
			
			@Override
			public boolean onShowNotPossible(Activity activity, int error) {
				return false;
			}
			
			@Override
			public void onShow(Activity activity) {
			}
			
			@Override
			public void onDismiss(Activity activity, int error) {
			}
		};
		try {
			Exchanger.showFinishScreen(currentActivity, exchangerListener, false);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
		
}
