// Stand-in for the Metaps Exchanger SDK (ads): the app's listener of full-screen ads.
package com.metaps;

import android.app.Activity;

public interface ExchangerListener {

	boolean onShowNotPossible(Activity activity, int error);

	void onShow(Activity activity);

	void onDismiss(Activity activity, int error);

	void onStartWaiting(Activity activity);
}
