/*
 * Controls a one-time coin reward for installing another app and a prompt suggesting that install,
 * with all state kept in one private shared preferences file. Each canPromote call raises a stored
 * launch counter until it exceeds LAUNCHES_UNTIL_PROMPT, and returns true once it does and the
 * don't-show flag is unset. promote sets that flag and opens the prompt dialog. canGrantReward
 * requires the package to be present and the reward flag to be unset before grantReward marks the
 * flag, credits the coins and opens the reward dialog.
 */
package eu.telridor.dragopet.dialog.promotions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.tools.Common;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

public class JewelsPremiumPromotion {
	public static final String GAME_NAME = "Elemental Jewels HD";
	/**
	 * Coins added by grantReward and quoted in both dialogs.
	 */
	public static final int INSTALLATION_REWARD = 2000;
	// key units
	private static final String KEY_INSTALLATION = "ejpXXXins001";
	private static final String KEY_COUNT = "ejpXXXcount001";
	private static final String KEY_DONTSHOW = "ejpXXXdont001";
	private static final String KEY_IS_INSTALLED = "ejpXXXisins001";
	// promotion unit
	private static final int LAUNCHES_UNTIL_PROMPT = 8;
	private static final String PACKAGE = "eu.telridor.elementaljewels";
	private static final int imageId = R.drawable.logo_ej;

	public static boolean wasUserRewarded(Context context) {
		SharedPreferences shPref = context.getSharedPreferences("one_time_xx_aa_2030", Context.MODE_PRIVATE);

		return shPref.getBoolean(KEY_IS_INSTALLED, false);
	}

	/**
	 * Writes the same flag as grantReward but pays nothing, so afterwards canGrantReward returns
	 * false without any coins having been added.
	 */
	public static void setUserRewarded(Context context) {
		SharedPreferences shPref = context.getSharedPreferences("one_time_xx_aa_2030", Context.MODE_PRIVATE);
		Editor editor = shPref.edit();
		editor.putBoolean(KEY_IS_INSTALLED, true);
		editor.commit();
	}

	/**
	 * Any exception from validateReward is printed and yields false.
	 */
	public static boolean canGrantReward(Context context) {
		boolean canPromote = false;

		try {
			canPromote = validateReward(context);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return canPromote;
	}

	private static boolean validateReward(Context context) {
		SharedPreferences shPref = context.getSharedPreferences("one_time_xx_aa_2030", Context.MODE_PRIVATE);

		boolean isInstalled = Common.isApplicationInstalled(context, PACKAGE);
		boolean granted = shPref.getBoolean(KEY_IS_INSTALLED, false);

		return (isInstalled && !granted);
	}

	/**
	 * The flag is committed ahead of the wallet update, so if the wallet or the dialog throws, the
	 * reward counts as given and false is returned.
	 */
	public static boolean grantReward(Activity activity) {
		boolean success = true;

		try {
			Context context = activity.getApplicationContext();
			SharedPreferences shPref = context.getSharedPreferences("one_time_xx_aa_2030", Context.MODE_PRIVATE);
			Editor editor = shPref.edit();
			if (editor != null) {
				editor.putBoolean(KEY_IS_INSTALLED, true);
				editor.commit();
			}

			Wallet wallet = new DPWallet(context, null);
			wallet.add(Currency.COINS, INSTALLATION_REWARD);

			Promotion.openRewardDialog(activity, GAME_NAME, INSTALLATION_REWARD);
		}
		catch (Exception exc) {
			success = false;
			exc.printStackTrace();
		}

		return success;
	}

	public static boolean canPromote(Context context) {
		boolean canPromote = false;

		try {
			canPromote = validatePromotion(context);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return canPromote;
	}

	private static boolean validatePromotion(Context context) {
		boolean canPromote = false;

		// write a "launched" count variable to the app settings
		SharedPreferences shPref = context.getSharedPreferences("one_time_xx_aa_2030", Context.MODE_PRIVATE);
		Editor editor = shPref.edit();
		// only if not installed already
		if (!shPref.getBoolean(KEY_INSTALLATION, false)) {
			// For example, 3 stored becomes 4 and is committed, giving false. Once 8 is stored,
			// each call computes 9, skips the commit and returns true unless the don't-show flag
			// is set.
			long launch_count = shPref.getLong(KEY_COUNT, 0) + 1;
			editor.putLong(KEY_COUNT, launch_count);

			// ask for promotion once the app has been launched more than LAUNCHES_UNTIL_PROMPT times and user did not select "Don't Ask Again"
			if (launch_count > LAUNCHES_UNTIL_PROMPT) {
				if (!shPref.getBoolean(KEY_DONTSHOW, false)) {
					canPromote = true;
				}
			}
			else {
				editor.commit();
			}
		}

		return canPromote;
	}

	/**
	 * The counter is not reset here; setting the don't-show flag alone is what makes later
	 * canPromote calls return false.
	 */
	public static boolean promote(Activity activity) {
		boolean success = true;

		try {
			Context context = activity.getApplicationContext();
			SharedPreferences shPref = context.getSharedPreferences("one_time_xx_aa_2030", Context.MODE_PRIVATE);
			Editor editor = shPref.edit();
			if (editor != null) {
				editor.putBoolean(KEY_DONTSHOW, true);
				editor.commit();
			}

			Promotion.openPromotionDialog(activity, PACKAGE, imageId, INSTALLATION_REWARD);
		}
		catch (Exception exc) {
			success = false;
			exc.printStackTrace();
		}

		return success;
	}
}
