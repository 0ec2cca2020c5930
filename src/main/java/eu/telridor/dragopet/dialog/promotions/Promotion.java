/*
 * Decides, on each call, whether to show one cross-promotion dialog or grant one install reward,
 * and supplies the two dialogs the per-app promotion classes open. validatePromotion asks those
 * classes in a fixed order, promotions before rewards, and acts on the first whose check passes.
 * Every check and action reads or writes flags and counters in the one preferences file named by
 * PATH_PROMOTION. openPromotionDialog links to a package's store page, while openRewardDialog
 * reports coins the caller has already added.
 */
package eu.telridor.dragopet.dialog.promotions;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.tools.Common;

public class Promotion {

    /**
     * Name of the private SharedPreferences file that every promotion class uses, so their keys
     * must stay distinct within it.
     */
    public static final String PATH_PROMOTION = "one_time_xx_aa_2030";

    /**
     * The promotion classes keep private copies of these package strings rather than reading these
     * constants.
     */
    public static final String APP_PACKAGE_FLAPPY_DRAGON = "eu.telridor.floppydragon";
    public static final String APP_PACKAGE_UNICORN_RIDE = "eu.telridor.unicornride";
    public static final String APP_PACKAGE_UNICORN_PET = "eu.telridor.unicornpet";
    public static final String APP_PACKAGE_EJ_PAID = "eu.telridor.elementaljewels";
    public static final String APP_PACKAGE_EJ_FREE = "eu.telridor.elementaljewels.free";
    public static final String APP_PACKAGE_LABORATORY_JEWELS = "eu.telridor.laboratory.jewels";
    public static final String APP_PACKAGE_LABORATORY_JEWELS_HD = "eu.telridor.best.laboratory.jewels";
    public static final String APP_PACKAGE_REAL_DRAGON_PET = "eu.telridor.real.dragon.pet";

    /**
     * Shows at most one promotion or reward, checked in a fixed order.
     *
     * @return <code>TRUE</code> if a promotion is granted
     */
    public static boolean validatePromotion(Activity activity) {
        boolean isPromotionGranted = false;

        // Until the player has a pet nothing is checked, so no launch counter advances before
        // then.
        if (DPSettGame.hasPet(activity)) {

            // canPromote is not read-only: it also persists that class's launch count. Because the
            // chain stops at the first true check, UnicornPromotion's counter only advances on
            // calls where RealDragonPromotion.canPromote returned false, and reward checks run
            // only when no promotion is due.
            if (RealDragonPromotion.canPromote(activity)) {
                isPromotionGranted = RealDragonPromotion.promote(activity);
            } else if (UnicornPromotion.canPromote(activity)) {
                isPromotionGranted = UnicornPromotion.promote(activity);
            } else if (LaboratoryPromotion.canPromote(activity)) {
                isPromotionGranted = LaboratoryPromotion.promote(activity);
            } else if (FlappyDragonPromotion.canGrantReward(activity)) {
                isPromotionGranted = FlappyDragonPromotion.grantReward(activity);
            } else if (UnicornRidePromotion.canGrantReward(activity)) {
                isPromotionGranted = UnicornRidePromotion.grantReward(activity);
            } else if (JewelsFreePromotion.canGrantReward(activity)) {
                isPromotionGranted = JewelsFreePromotion.grantReward(activity);
            } else if (JewelsPremiumPromotion.canGrantReward(activity)) {
                isPromotionGranted = JewelsPremiumPromotion.grantReward(activity);
            }
        }

        return isPromotionGranted;
    }

    /**
     * Show the dialog that promote other applications.
     *
     * @param activity The activity of the game.
     * @param packageID The package ID of the promoted application.
     * @param resourceImage The icon of the promoted application.
     * @param reward The reward for installing the promoted application.
     */
    public static void openPromotionDialog(final Activity activity,
            final String packageID, int resourceImage, int reward){

        // Any exception, such as a null window or a missing view, is printed and ends setup.
        // Callers get no signal, so promote still returns true after saving its flags.
        try {

            final Dialog dialog = new Dialog(activity);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.promo_dialog_promotion);
            // Back presses and outside touches are ignored, so only the two buttons below close
            // the dialog.
            dialog.setCancelable(false);
            dialog.show();

            View buttonClose = dialog.findViewById(R.id.button_close);
            buttonClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.playButtonFeedback();
                    dialog.dismiss();
                }
            });

            View buttonPromotes = dialog.findViewById(R.id.button_show);
            buttonPromotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.playButtonFeedback();
                    // Only opens the store page; coins come later from grantReward, once
                    // canGrantReward sees the package installed.
                    Common.openApplicationGooglePlayPage(activity, packageID);
                    dialog.dismiss();
                }
            });

            TextView textView = (TextView) dialog.findViewById(R.id.reward_value);
            // The shown amount is the reward passed in, formatted by DPUtil.formatNumber; for
            // example RealDragonPromotion passes 3000.
            textView.setText(DPUtil.formatNumber(reward));

            ImageView imageView = (ImageView) dialog.findViewById(R.id.promo_image);
            imageView.setImageResource(resourceImage);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Show the dialog that informs the user about the granted reward.
     */
    public static void openRewardDialog(Activity activity, String gameName, int reward) {
        try {

            final Dialog dialog = new Dialog(activity);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The dialog only informs. grantReward has already set its flag and added the coins
            // before calling this, so dismissing it changes nothing.
            dialog.setContentView(R.layout.promo_dialog_grant_reward);
            dialog.setCancelable(false);
            dialog.show();

            View buttonClose = dialog.findViewById(R.id.dialog_message_button);
            buttonClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.playButtonFeedback();
                    dialog.dismiss();
                }
            });


            TextView textView = (TextView) dialog.findViewById(R.id.reward_name);
            textView.setText(gameName);

            // The same TextView variable is reused for the second field.
            textView = (TextView) dialog.findViewById(R.id.reward_value);
            textView.setText(DPUtil.formatNumber(reward));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
