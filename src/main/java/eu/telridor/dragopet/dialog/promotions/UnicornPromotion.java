package eu.telridor.dragopet.dialog.promotions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.tools.Common;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

/**
 * One-time promotion of Unicorn Pet: a dialog after enough launches, and a coin reward once its
 * package is found installed.
 */
public class UnicornPromotion {

    public static final String GAME_NAME = "Unicorn Pet";

    private static final String PACKAGE = "eu.telridor.unicornpet";
    private static final int imageId = R.drawable.logo_up;

    public static final int INSTALLATION_REWARD = 1500;

    /**
     * Once true, the installation reward is not offered again.
     */
    private static final String KEY_IS_INSTALLED = "KEY_UNIPET_INSTALLATION";

    /**
     * These keys live in the shared PATH_PROMOTION file and must not match another game's keys.
     */
    private static final String KEY_DONTSHOW = "upXXXdont001";
    private static final String KEY_INSTALLATION = "upXXXins001";
    private static final String KEY_COUNT = "upXXXcount001";

    /**
     * The check is strictly greater, so the promotion is due from the 17th counted launch.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 16;

    public static boolean wasUserRewarded(Context context) {

        // Check if the user was rewarded for installing the promoted application.
        SharedPreferences prefs = context.getSharedPreferences(Promotion.PATH_PROMOTION, Context.MODE_PRIVATE);
        boolean hasPromo = false;
        if (prefs.getBoolean(KEY_IS_INSTALLED, false)) {
            hasPromo = true;
        }

        return hasPromo;
    }

    public static void setUserRewarded(Context context) {
        // Set flag to indicate that the user was rewarded for installing the promoted application.
        SharedPreferences prefs = context.getSharedPreferences(Promotion.PATH_PROMOTION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_IS_INSTALLED, true);
        editor.commit();
    }

    public static boolean canGrantReward(Context context) {
        boolean grant = false;
        // Any exception counts as not eligible.
        try {
            grant = validateReward(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return grant;
    }

    /**
     * Check if user can be rewarded for installing the promoted application.
     * @return <code>TRUE</code> if rewarded.
     */
    private static boolean validateReward(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Promotion.PATH_PROMOTION,
                Context.MODE_PRIVATE);

        // Check if the promoted application is installed. If installed, reward the user once.
        boolean reward = false;
        if (Common.isApplicationInstalled(context, PACKAGE)) {
            // Rewards only once: skipped when grantReward or setUserRewarded already set
            // KEY_IS_INSTALLED.
            if (prefs.getBoolean(KEY_IS_INSTALLED, false) == false) {
                reward = true;
            }
        }

        return reward;
    }

    /**
     * Grant reward to user for installing the promoted application.
     */
    public static boolean grantReward(Activity activity) {
        boolean rewarded = false;
        try {
            Context context = activity.getApplicationContext();
            SharedPreferences prefs = context.getSharedPreferences(Promotion.PATH_PROMOTION,
                    Context.MODE_PRIVATE);

            // Set flag so the user will not be rewarded again for the same application.
            SharedPreferences.Editor editor = prefs.edit();
            // The flag is committed before the coins are added, so a later failure still leaves
            // the reward marked as given and it is not offered again.
            if (editor != null) {
                editor.putBoolean(KEY_IS_INSTALLED, true);
                editor.commit();
            }

            // Update wallet with the reward.
            Wallet wallet = new DPWallet(context, null);
            wallet.add(Currency.COINS, INSTALLATION_REWARD);
            
            // The dialog uses the activity, while the preferences use the application context.
            Promotion.openRewardDialog(activity, GAME_NAME, INSTALLATION_REWARD);
            rewarded = true;
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rewarded;
    }

    /**
     * Validate if a promotion dialog can be shown.
     */
    public static boolean canPromote(Context context) {
        boolean promotionGranted = false;
        // Any exception counts as not due.
        try{
            promotionGranted = validatePromotion(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return promotionGranted;
    }

    /**
     * Counts launches and checks if the user has launched the current application
     * more than LAUNCHES_UNTIL_PROMPT times and the promotion was not shown yet.
     * 
     * @return <code>TRUE</code> if a promotion is granted
     */
    private static boolean validatePromotion(Context context) {

        boolean promotionGranted = false;

        SharedPreferences prefs = context.getSharedPreferences(Promotion.PATH_PROMOTION, Context.MODE_PRIVATE);
        // Nothing is counted or granted while KEY_INSTALLATION is true.
        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        if (prefs.getBoolean(KEY_INSTALLATION, false) == false) {

            // Get current launch count.
            long launch_count = prefs.getLong(KEY_COUNT, 0) + 1;

            // Past the threshold this put is never committed, so the stored count stays at 16. For
            // example, calls 1 to 16 store 1 to 16 and return false. Every later call computes 17
            // and returns true until KEY_DONTSHOW is set.
            editor.putLong(KEY_COUNT, launch_count);

            // check for other conditions to be satisfied
            if (launch_count > LAUNCHES_UNTIL_PROMPT) {
                // check if already has been promoted
                if (prefs.getBoolean(KEY_DONTSHOW, false) == false) {
                    // promote
                    promotionGranted = true;
                }
            } else {
                // save launch count
                editor.commit();
            }

        }

        return promotionGranted;
    }

    /**
     * Show the dialog that promote other applications.
     */
    public static boolean promote(Activity activity) {
        
        boolean promoted = false;
        
        try {
            // promote
            Context context = activity.getApplicationContext();
            SharedPreferences prefs = context.getSharedPreferences(Promotion.PATH_PROMOTION, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            // Set flag so this promotion will not be shown again.
            if (editor != null) {
                // Reset and flag are committed before the dialog opens, so a failed dialog is not
                // retried. After this, validatePromotion returns false for good.
                editor.putLong(KEY_COUNT, 0);
                editor.putBoolean(KEY_DONTSHOW, true);
                editor.commit();
            }

            // openPromotionDialog catches its own exceptions, so promoted becomes true once the
            // preferences step succeeds.
            Promotion.openPromotionDialog(activity, PACKAGE, imageId, INSTALLATION_REWARD);
            promoted = true;
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return promoted;
        
    }

}
