package eu.telridor.thirdparties;

import android.app.Activity;

import eu.telridor.dragopet.dialog.promotions.Promotion;
import eu.telridor.wallet.Currency;

public class Thirds {

	/**
	 * Shows the reward granted by a third party (coins only in this game).
	 */
	public static void openRewardDialog(Activity activity, int amount, String text, Currency currency) {
		// The currency argument is not read; the amount is always shown as coins.
		Promotion.openRewardDialog(activity, text, amount);
	}
}
