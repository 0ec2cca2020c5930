/*
 * Checks the achievement flow end to end: the grid on the results screen, the Unlocker checks that
 * award achievements, the reward dialog, and the coins and trainer points paid. AchievementManager
 * keeps completion in shared preferences, so a second check of the same achievement pays nothing
 * and opens no dialog. Tests infer rewards from the balance: a fresh wallet holds 200 coins, so
 * 250 after a 50-coin reward and 4200 after a promotion pin the amounts. Miniatures come from the
 * grid adapter, with the achievement constant used as the adapter position.
 */
package eu.telridor.dragopet.achievements;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.dragopet.activity.ResultsActivity;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.wallet.Currency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Builds the view straight from the adapter without a parent, so the grid never has to be laid
     * out.
     */
    private static View miniature(Activity results, int id) {
        Adapter grid = ((GridView) results.findViewById(R.id.achievements_grid)).getAdapter();
        return grid.getView(id, null, null);
    }

    @Test
    public void goodStartPaysOnceAndShowsInTheGrid() {
        Activity results = Robolectric.buildActivity(ResultsActivity.class).setup().get();
        // The grid has one cell for each achievement the manager knows.
        assertEquals(AchievementManager.getAchievements().size(),
                ((GridView) results.findViewById(R.id.achievements_grid)).getAdapter().getCount());
        View goodStart = miniature(results, Achievements.GOOD_START);
        // On a fresh install this marker on the miniature is visible. After the unlock a new
        // results screen shows it gone.
        assertEquals(View.VISIBLE, goodStart.findViewById(R.id.achievement_view_completed).getVisibility());

        Unlocker.validateGoodStart(results);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals(results.getString(R.string.achievement_title_good_start), text(reward, R.id.achievement_reward_title));
        assertEquals(" x 50", text(reward, R.id.achievement_reward_coins_value));
        // 200 starting coins plus the 50 shown in the dialog.
        assertEquals(250, new DPWallet(app).getAmount(Currency.COINS));
        assertEquals(50, PetTrainer.getPoints(app));
        // Completion is stored under this key in the file named here, so it survives a new
        // activity.
        assertTrue(app.getSharedPreferences("010ach", 0).getBoolean("ach_good_start", false));

        reward.dismiss();
        Unlocker.validateGoodStart(results);
        // unlock returns false for an achievement that is already complete.
        assertFalse(AchievementManager.unlock(results, Achievements.GOOD_START));
        // No new dialog was shown, because the latest is still the dismissed reward.
        assertSame(reward, ShadowDialog.getLatestDialog());
        assertEquals(250, new DPWallet(app).getAmount(Currency.COINS));
        assertEquals(50, PetTrainer.getPoints(app));

        // A new activity is built so the grid reads completion again from storage.
        results = Robolectric.buildActivity(ResultsActivity.class).setup().get();
        goodStart = miniature(results, Achievements.GOOD_START);
        assertEquals(View.GONE, goodStart.findViewById(R.id.achievement_view_completed).getVisibility());
        goodStart.findViewById(R.id.achievement_view_layout).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals(results.getString(R.string.achievement_title_good_start), text(detail, R.id.achievement_dialog_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.achievement_dialog_completed).getVisibility());
        // A completed achievement that is not a promotion shows no install button in its detail
        // dialog.
        assertEquals(View.GONE, detail.findViewById(R.id.achievement_install_button).getVisibility());
    }

    @Test
    public void promotionalAchievementOpensItsStorePageUntilTheAppIsInstalled() {
        // The trainer level is set before the results screen is built.
        PetTrainer.setLevel(app, 5);
        Activity results = Robolectric.buildActivity(ResultsActivity.class).setup().get();
        miniature(results, Achievements.PROMOTION_LJ_HD).findViewById(R.id.achievement_view_layout).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        View install = detail.findViewById(R.id.achievement_install_button);
        assertEquals(View.VISIBLE, install.getVisibility());
        install.performClick();
        // The install button opens the store page of the promoted package through a market URI.
        Intent store = shadowOf(results).getNextStartedActivity();
        assertEquals("market://details?id=eu.telridor.best.laboratory.jewels", store.getDataString());

        Unlocker.validatePromotions(results);
        // Before the package is installed, validatePromotions pays nothing and the balance stays
        // at the starting 200.
        assertEquals(200, new DPWallet(app).getAmount(Currency.COINS));
        PackageInfo lj = new PackageInfo();
        lj.packageName = "eu.telridor.best.laboratory.jewels";
        shadowOf(app.getPackageManager()).installPackage(lj);
        Unlocker.validatePromotions(results);
        Unlocker.validatePromotions(results);
        // Two checks after installation pay once: 200 plus 4000 coins and 1500 points.
        assertEquals(4200, new DPWallet(app).getAmount(Currency.COINS));
        assertEquals(1500, PetTrainer.getPoints(app));
        assertTrue(AchievementManager.isCompleted(results, Achievements.PROMOTION_LJ_HD));
        // Only the HD promotion is tied to this package, so the other stays open.
        assertFalse(AchievementManager.isCompleted(results, Achievements.PROMOTION_LJ));
    }

    @Test
    public void gameScoresUnlockTheirThresholds() {
        Activity results = Robolectric.buildActivity(ResultsActivity.class).setup().get();
        // 999 reaches the first threshold but not the second, and pays 100 coins on top of the
        // 200.
        Unlocker.validateFFCatchAchievements(results, 999);
        assertTrue(AchievementManager.isCompleted(results, Achievements.FF_BEGINNER));
        assertFalse(AchievementManager.isCompleted(results, Achievements.FF_GOOD));
        assertEquals(300, new DPWallet(app).getAmount(Currency.COINS));
    }
}
