package eu.telridor.thirdparties;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for an ad service: no ads are shown, so no banner or interstitial
 * is handed out.
 */
public class AdsProviderImpl implements AdsProvider {

	@Override
	public View provideBanner(Activity activity) {
		// No banner is created; callers must handle null.
		return null;
	}

	@Override
	public void addBanner(Activity activity, View bannerLayout, View adView) {
	}

	@Override
	public void resumeAd(View adView) {
	}

	@Override
	public void pauseAd(View adView) {
	}

	@Override
	public void destroyAd(View adView) {
	}

	@Override
	public Object provideInterstitial(Activity activity, Policy policy) {
		// No interstitial is created; displayInterstitial gets null.
		return null;
	}

	@Override
	public void displayInterstitial(Activity activity, Object interstitial) {
	}
}
