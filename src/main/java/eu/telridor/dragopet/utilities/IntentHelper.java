package eu.telridor.dragopet.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import eu.telridor.dragopet.activity.DPConfigActivity;
import eu.telridor.dragopet.activity.DecoratorActivity;
import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.activity.EvolutionActivity;
import eu.telridor.dragopet.activity.GameOverActivity;
import eu.telridor.dragopet.activity.MainMenuActivity;
import eu.telridor.dragopet.activity.ResultsActivity;
import eu.telridor.dragopet.activity.SplashAnimationActivity;
import eu.telridor.dragopet.activity.help.HelpDSActivity;
import eu.telridor.dragopet.activity.language.LanguageActivity;
import eu.telridor.dragopet.activity.shop.DPShopEntranceActivity;
import eu.telridor.dragopet.arena.ArenaMenu;
import eu.telridor.dragopet.arena.activities.ArenaOffline;
import eu.telridor.dragopet.arena.activities.ArenaOfflineMenu;
import eu.telridor.dragopet.billing.DPRestoreActivity;
import eu.telridor.dragopet.billing.DPShopBlackMarketActivity;
import eu.telridor.dragopet.dragomole.activity.DMGameActivity;
import eu.telridor.dragopet.dragomole.activity.DMLoaderActivity;
import eu.telridor.dragopet.dragomole.activity.DMMenuActivity;
import eu.telridor.dragopet.dragondefender.DragonDefender;
import eu.telridor.dragopet.peteggs.PEActivity;
import eu.telridor.flappydragon.FlappyMenuActivity;
import eu.telridor.foodfall.FFActivity;
import eu.telridor.hunter.activities.HunterLoaderActivity;
import eu.telridor.petjewels.activities.LoaderActivity;

/**
 * Helps creating intents and launching activities
 */
public class IntentHelper {

    /**
     * setFlags replaces any flags already set on the intent, so those are lost. The caller is
     * finished after the start, so it does not stay in the old task's back stack.
     */
    public static void launchActivityTask(Activity activity, Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Leaves the caller on the back stack, so Back returns to it.
     */
    public static void launchActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Finishes the caller, so Back does not return to it. Unlike launchActivityTask, the intent's
     * flags are left as they are.
     */
    public static void launchActivityFinish(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Returns an intent that launches Decorator activity
     */
    public static Intent getDecorator(Context context) {
        return new Intent(context, DecoratorActivity.class);
    }

    /**
     * Like the other getters, this returns a bare explicit intent with no extras. Callers add any
     * data the target activity needs.
     */
    public static Intent getBlackMarket(Context context) {
        return new Intent(context, DPShopBlackMarketActivity.class);
    }

    /**
     * Explicit intent for the results screen, with no extras.
     */
    public static Intent getResults(Context context) {
        return new Intent(context, ResultsActivity.class);
    }

    /**
     * Returns an intent that launches DragoPet Shop activity
     */
    public static Intent getShopEntranceIntent(Context context) {
        return new Intent(context,DPShopEntranceActivity.class);
    }

    /**
     * Explicit intent for the restore activity in the billing package.
     */
    public static Intent getDPRestoreIntent(Context context) {
        return new Intent(context,DPRestoreActivity.class);
    }

    /**
     * Returns an intent that launches DragoPet Main Menu activity
     * @param context of an activity
     */
    public static Intent getDPMainMenuIntent(Context context){
        return new Intent(context, MainMenuActivity.class);
    }

    /**
     * Returns an intent that launches DragoPet Dragon activity
     * @param context of an activity
     */
    public static Intent getDPDragonIntent(Context context) {
        return new Intent(context,DragonPetActivity.class);
    }

    /**
     * Returns an intent that launches DragoPet Config activity
     * @param context of an activity
     */
    public static Intent getDPConfigIntent(Context context) {
        return new Intent(context,DPConfigActivity.class);
    }


    /**
     * Returns an intent that launches introduction DragoPet activity
     * @param context of an activity
     */
    public static Intent getSplashAnimationActivity(Context context) {
        return new Intent(context,SplashAnimationActivity.class);
    }

    /**
     * Returns an intent that launches Dragon Evolution Activity
     * @param context of an activity
     */
    public static Intent getDragonEvolutionIntent(Context context) {
        return new Intent(context,EvolutionActivity.class);
    }

    /**
     * Returns an intent that launches Language Activity
     * @param context of an activity
     */
    public static Intent getLanguageActivity(Context context) {
        return new Intent(context,LanguageActivity.class);
    }

    /**
     * Returns an intent that launches FoodFall Activity
     * @param context of an activity
     */
    public static Intent getFoodFall(Context context) {
        return new Intent(context, FFActivity.class);
    }

    /**
     * Returns an intent that launches DragoMole Loader Activity
     * @param context of an activity
     */
    public static Intent getDragoMole(Context context) {
        // Opens the DragoMole loader rather than the menu or game; those have their own getters
        // below.
        return new Intent(context, DMLoaderActivity.class);
    }

    /**
     * Returns an intent that launches Pet Eggs Activity
     * @param context of an activity
     */
    public static Intent getPetEggs(Context context) {
        return new Intent(context, PEActivity.class);
    }

    /**
     * Returns an intent that launches DragoMole Menu Activity
     * @param context of an activity
     */
    public static Intent getDMMenuIntent(Context context) {
        return new Intent(context, DMMenuActivity.class);
    }

    /**
     * Returns an intent that launches DragoMole Game Activity
     * @param context of an activity
     */
    public static Intent getDMGameIntent(Context context) {
        return new Intent(context, DMGameActivity.class);
    }

    /**
     * Returns an intent that launches Game Over Activity
     * @param context of an activity
     */
    public static Intent getGameOverIntent(Context context) {
        return new Intent(context, GameOverActivity.class);
    }

    /**
     * Returns an intent that launches DragonDefender Activity
     * @param context of an activity
     */
    public static Intent getDragonDefender(Context context) {
        // DragonDefender itself is the activity class targeted here.
        return new Intent(context, DragonDefender.class);
    }

    /**
     * Returns an intent that launches DragoHunter Activity
     * @param context of an activity
     */
    public static Intent getDragoHunter(Context context) {
        // Opens the hunter loader activity rather than a game screen.
        return new Intent(context, HunterLoaderActivity.class);
    }

    /**
     * Returns an intent that launches FlappyMenuActivity Activity
     * @param context of an activity
     */
    public static Intent getFlappyDragon(Context context) {
        return new Intent(context, FlappyMenuActivity.class);
    }

    /**
     * Returns an intent that launches Pet Jewels Loader Activity
     * @param context of an activity
     */
    public static Intent getPetJewels(Context context) {
        // LoaderActivity here is the one from the petjewels package, per the import.
        return new Intent(context, LoaderActivity.class);
    }

    /**
     * Returns an intent that launches HelpDSActivity
     * @param context of an activity
     */
    public static Intent getHelpDSIntent(Context context) {
        return new Intent(context, HelpDSActivity.class);
    }

    /**
     * Returns an intent that launches Offline Arena Menu Activity
     * @param context of an activity
     */
    public static Intent getOfflineArenaMenuIntent(Context context) {
        return new Intent(context, ArenaOfflineMenu.class);
    }

    /**
     * Returns an intent that launches Arena Menu Activity
     * @param context of an activity
     */
    public static Intent getArenaMenu(Context context) {
        return new Intent(context, ArenaMenu.class);
    }


    /**
     * Returns an intent that launches Arena Offline Activity
     * @param context of an activity
     */
    public static Intent getArenaIntent(Context context){
        return new Intent(context, ArenaOffline.class);
    }


}
