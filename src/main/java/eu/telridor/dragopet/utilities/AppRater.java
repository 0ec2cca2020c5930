/*
 * Tracks main-menu launches and a done flag in one MultiPref file: canShowRaterButton counts each
 * call up to the prompt threshold, showRateDialog offers rate, later and never, and choose either
 * resets the count or sets the done flag, reporting each choice to analytics.
 */
package eu.telridor.dragopet.utilities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import eu.telridor.dragopet.activity.MainMenuActivity;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.pref.MultiPref;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.RaterEvent;
import eu.telridor.thirdparties.analytics.events.RaterEvent.RaterOption;

/**
 * Asks the user to rate the app, after a few launches of the main menu.
 */
public class AppRater {

	private static final String PATH = "dpXraterXpath";
	private static final String KEY_LAUNCHES = "dpXraterXlaunches";
	private static final String KEY_DONE = "dpXraterXdone";
	private static final int LAUNCHES_UNTIL_PROMPT = 5;

	/**
	 * Counts this launch; true once enough launches passed and the user neither rated nor refused.
	 */
	public static boolean canShowRaterButton(MainMenuActivity activity) {
		// Once done is set, calls return false without counting further launches.
		if (MultiPref.readBoolean(activity, PATH, KEY_DONE, false)) {
			return false;
		}
		int launches = MultiPref.readInt(activity, PATH, KEY_LAUNCHES, 0) + 1;
		MultiPref.saveInt(activity, PATH, KEY_LAUNCHES, launches);
		// Calls one to four return false, and the fifth and every later one return true until a
		// choice is made.
		return launches >= LAUNCHES_UNTIL_PROMPT;
	}

	public static void showRateDialog(final MainMenuActivity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(R.string.rater_message)
				.setPositiveButton(R.string.rater_rate, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						choose(activity, RaterOption.RATE);
						// The done flag is already set before the store is opened, so a failing
						// launch, such as no app handling the market link, is only printed and the
						// user is not asked again.
						try {
							activity.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + activity.getPackageName())));
						} catch (Exception exc) {
							exc.printStackTrace();
						}
					}
				})
				.setNeutralButton(R.string.rater_later, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						choose(activity, RaterOption.LATER);
					}
				})
				.setNegativeButton(R.string.rater_never, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						choose(activity, RaterOption.NEVER);
					}
				})
				.show();
	}

	/**
	 * Remembers the choice: "later" starts the launch count again, the others end the asking.
	 */
	private static void choose(MainMenuActivity activity, RaterOption option) {
		if (option == RaterOption.LATER) {
			// Zeroing the count means the button returns after five more launches.
			MultiPref.saveInt(activity, PATH, KEY_LAUNCHES, 0);
		} else {
			MultiPref.saveBoolean(activity, PATH, KEY_DONE, true);
		}
		Analytics.registerEvent(new RaterEvent(option));
	}
}
