/*
 * Binds the generic achievement base to this app. Completion is a boolean flag kept under the
 * achievement's key, in the store named by AchievementManager.getMemPath(). Coin rewards go into
 * the app wallet and point rewards go to PetTrainer. The remaining getters give the base class the
 * layout and view ids for the miniature, the detail dialog and the reward dialog. Both dialog
 * hooks are empty here, so subclasses such as PromoAchievement can add behaviour by overriding
 * them.
 */
package eu.telridor.dragopet.achievements.types;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import eu.telridor.achievements.AchievementBase;
import eu.telridor.achievements.AchievementManager;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.pref.MultiPref;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

public class DragoAchievement extends AchievementBase {

    public DragoAchievement(String key, String title, String description,
            int iconResourceId, int points, int coins) {
        super(key, title, description, iconResourceId, points, coins);
    }

    @Override
    public void doAdditionalInitializationsBeforeDisplayDialog(Activity activity, Dialog dialog) {
    }

    @Override
    public void doAdditionalOperationsOnGrantReward(Activity activity) {
    }

    /**
     * Reads the flag with false as the default, so an achievement that was never saved counts as
     * not completed.
     */
    @Override
    protected boolean loadStatus(Context context) {
        return MultiPref.readBoolean(context, AchievementManager.getMemPath(), getKey(), false);
    }

    /**
     * Always writes true. Saving can only mark the achievement done, and reset is the only path
     * back to false.
     */
    @Override
    protected void saveStatus(Context context) {
        MultiPref.saveBoolean(context, AchievementManager.getMemPath(), getKey(), true);
    }

    /**
     * Writes false under the same store and key that loadStatus reads, so the next load reports
     * the achievement as not completed.
     */
    @Override
    protected void reset(Context context) {
        MultiPref.saveBoolean(context, AchievementManager.getMemPath(), getKey(), false);
    }

    /**
     * A new wallet is built on each call, with null as its second argument, and the amount is
     * added as Currency.COINS.
     */
    @Override
    protected void addCoins(Context context, int coins) {
        Wallet wallet = new DPWallet(context, null);
        wallet.add(Currency.COINS, coins);
    }

    /**
     * The points go to PetTrainer, whose provideScore value AccountActivity submits to the dragon
     * trainer leaderboard.
     */
    @Override
    protected void addPoints(Activity activity, int points) {
        PetTrainer.update(activity, points);
    }

    @Override
    public int getAchievementDialogLayoutResourceId() {
        return R.layout.achievement_dialog;
    }

    @Override
    public int getAchievementRewardDialogLayoutResourceId() {
        return R.layout.achievement_reward;
    }

    @Override
    public int getMiniatureIconImageViewResourceId() {
        return R.id.achievement_view_icon;
    }

    @Override
    public int getMiniatureTitleTextViewResourceId() {
        return R.id.achievement_view_title;
    }

    @Override
    public int getMiniatureLayoutResourceId() {
        return R.id.achievement_view_layout;
    }

    @Override
    public int getMiniatureLayoutCompletedResourceId() {
        return R.id.achievement_view_completed;
    }

    @Override
    public int getDialogCloseButtonId() {
        return R.id.achievement_dialog_button;
    }

    @Override
    public int getDialogIconImageViewId() {
        return R.id.achievement_dialog_icon;
    }

    @Override
    public int getDialogTitleTextViewId() {
        return R.id.achievement_dialog_title;
    }

    @Override
    public int getDialogDescriptionTextViewId() {
        return R.id.achievement_dialog_message;
    }

    /**
     * The detail dialog's points and coins getters return the same ids as their reward dialog
     * counterparts below. Both dialog layouts therefore use the same view ids for these fields.
     */
    @Override
    public int getDialogPointsLayoutId() {
        return R.id.achievement_reward_points_layout;
    }

    @Override
    public int getDialogPointsTextViewId() {
        return R.id.achievement_reward_points_value;
    }

    @Override
    public int getDialogCoinsLayoutId() {
        return R.id.achievement_reward_coins_layout;
    }

    @Override
    public int getDialogCoinsTextViewId() {
        return R.id.achievement_reward_coins_value;
    }

    @Override
    public int getDialogCompletedLayoutId() {
        return R.id.achievement_dialog_completed;
    }

    @Override
    public int getRewardDialogCloseButtonId() {
        return R.id.achievement_reward_button;
    }

    @Override
    public int getRewardDialogIconImageViewId() {
        return R.id.achievement_reward_icon;
    }

    @Override
    public int getRewardDialogTitleTextViewId() {
        return R.id.achievement_reward_title;
    }

    @Override
    public int getRewardDialogDescriptionTextViewId() {
        return R.id.achievement_reward_message;
    }

    @Override
    public int getRewardDialogPointsLayoutId() {
        return R.id.achievement_reward_points_layout;
    }

    @Override
    public int getRewardDialogPointsTextViewId() {
        return R.id.achievement_reward_points_value;
    }

    @Override
    public int getRewardDialogCoinsLayoutId() {
        return R.id.achievement_reward_coins_layout;
    }

    @Override
    public int getRewardDialogCoinsTextViewId() {
        return R.id.achievement_reward_coins_value;
    }
    
}
