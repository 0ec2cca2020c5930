/*
 * Contract for ad services: create, attach, resume, pause and destroy banner views, and create
 * then show interstitials, which are passed around as plain Objects chosen by a policy.
 */
package eu.telridor.thirdparties;

import android.app.Activity;
import android.view.View;

public interface AdsProvider {

	public View provideBanner(Activity activity);

	public void addBanner(Activity activity, View bannerLayout, View adView);

	public void resumeAd(View adView);

	public void pauseAd(View adView);

	public void destroyAd(View adView);

	public Object provideInterstitial(Activity activity, Policy policy);

	public void displayInterstitial(Activity activity, Object interstitial);
}
