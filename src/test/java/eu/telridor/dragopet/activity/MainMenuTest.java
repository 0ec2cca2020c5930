/*
 * Checks what the main menu does on launch and on each button, driven through a fresh
 * MainMenuActivity each time. Preferences persist across activities within a test, so building the
 * menu repeatedly counts as repeated launches; the rate button and the one-time dialogs depend on
 * this. next() reads where a click led: an explicit intent gives its class name, an implicit one
 * its data URI, and no intent gives null.
 */
package eu.telridor.dragopet.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.wallet.Currency;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static MainMenuActivity menu() {
        return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    private static String next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Store and web links have no component, so their URI is returned instead.
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getDataString();
    }

    @Test
    public void newGameOrContinueFitsTheSavedState() {
        MainMenuActivity m = menu();
        assertEquals(View.GONE, m.findViewById(R.id.mainMenuContinueButton).getVisibility());
        m.findViewById(R.id.mainMenuStartGameButton).performClick();
        assertEquals(DPConfigActivity.class.getName(), next(m));

        // With an egg saved, only continue is offered, and it leads to the egg screen.
        DPSettGame.eggValue(ctx, true);
        m = menu();
        assertEquals(View.GONE, m.findViewById(R.id.mainMenuStartGameButton).getVisibility());
        m.findViewById(R.id.mainMenuContinueButton).performClick();
        assertEquals(EggLoaderActivity.class.getName(), next(m));

        // The egg flag is cleared so that only the dragon flag decides where continue goes.
        DPSettGame.eggValue(ctx, false);
        DPSettGame.dragonValue(ctx, true);
        m = menu();
        m.findViewById(R.id.mainMenuContinueButton).performClick();
        assertEquals(DragonPetLoaderActivity.class.getName(), next(m));
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        MainMenuActivity m = menu();
        ViewFlipper flipper = (ViewFlipper) m.findViewById(R.id.flipperMenu);
        // Each pair holds a button id and the flipper page it should show. Back must return to
        // page 0 each time.
        int[][] pages = {{R.id.mainMenuOptionsButton, 1}, {R.id.mainMenuCreditsButton, 2}, {R.id.help_button, 3}};
        for (int[] page : pages) {
            m.findViewById(page[0]).performClick();
            assertEquals(page[1], flipper.getDisplayedChild());
            m.onBackPressed();
            assertEquals(0, flipper.getDisplayedChild());
        }
        m.findViewById(R.id.mainMenuResultsButton).performClick();
        assertEquals(ResultsActivity.class.getName(), next(m));
        m.findViewById(R.id.mainMenuAccountButton).performClick();
        assertEquals(AccountActivity.class.getName(), next(m));
        m.findViewById(R.id.dp_main_menu_promo_button).performClick();
        assertEquals(OtherProductsActivity.class.getName(), next(m));
        m.findViewById(R.id.mainMenuFacebookLink).performClick();
        assertEquals("http://www.facebook.com/examplestudio", next(m));
        m.findViewById(R.id.main_menu_metaps).performClick(); // the offer-wall stand-in has no offers
        assertNull(next(m));
        // No ad views are added to the banner, and the rate button is hidden on the first launch.
        assertEquals(0, ((ViewGroup) m.findViewById(R.id.ads_banner_layout)).getChildCount());
        assertEquals(View.GONE, m.findViewById(R.id.rater_button).getVisibility());
    }

    @Test
    public void menuMusicPlaysWhileTheMenuIsShown() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        DPResources.loadSfxSettings(ctx);
        // Clearing the shared player makes the menu create it during setup.
        DPResources.musicMenu = null; // as after a process restart straight into the menu
        ActivityController<MainMenuActivity> c = Robolectric.buildActivity(MainMenuActivity.class).setup();
        assertTrue(DPResources.musicMenu.isPlaying());
        c.pause();
        assertFalse(DPResources.musicMenu.isPlaying());
    }

    @Test
    public void rateButtonComesOnTheFifthLaunchAndOpensTheStorePage() {
        // Each menu() call is one launch, and the rate button stays hidden on the first four.
        for (int i = 0; i < 4; i++) {
            assertEquals(View.GONE, menu().findViewById(R.id.rater_button).getVisibility());
        }
        MainMenuActivity m = menu();
        View rater = m.findViewById(R.id.rater_button);
        assertEquals(View.VISIBLE, rater.getVisibility());
        rater.performClick();
        // The click hides the button before the dialog answers.
        assertEquals(View.GONE, rater.getVisibility());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's action is posted, so the looper is drained before the started
        // intent is read.
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=eu.telridor.dragopet.xmass", next(m));
        // After being used once, the button stays hidden on later launches.
        assertEquals(View.GONE, menu().findViewById(R.id.rater_button).getVisibility());
    }

    @Test
    public void endLeavesTheApp() {
        MainMenuActivity m = menu();
        SecurityManager old = System.getSecurityManager();
        // The exit is turned into an exception carrying its status, so the test process survives
        // the call. checkPermission allows everything, so the old manager can be set back.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission p) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            m.findViewById(R.id.mainMenuEndButton).performClick();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // The activity is finished before the exit call.
        assertTrue(m.isFinishing());
    }

    @Test
    public void oneTimeDialogsComeOnceEach() throws Exception {
        DPSettGame.dragonValue(ctx, true);
        int steak = DPUserAmounts.getFoodSteak(ctx);
        // A saved dragon is needed before these rewards are handed out.
        ActivityController<MainMenuActivity> c = Robolectric.buildActivity(MainMenuActivity.class).setup();
        assertEquals(ctx.getString(R.string.message_onetime_food_reward), dialogText());
        // The first launch gives four steaks.
        assertEquals(steak + 4, DPUserAmounts.getFoodSteak(ctx));
        int coins = new DPWallet(ctx, null).getAmount(Currency.COINS);
        // Each pause and resume counts as a launch, and the second pays a 750 coin refund.
        c.pause().resume();
        assertEquals(ctx.getString(R.string.message_onetime_refund), dialogText());
        assertEquals(coins + 750, new DPWallet(ctx, null).getAmount(Currency.COINS));
        // Clearing the dialog record makes the null below prove that the third launch showed
        // nothing.
        ShadowDialog.reset();
        c.pause().resume();
        assertNull(ShadowDialog.getLatestDialog());
        c.pause().resume();
        c.pause().resume(); // fifth launch: Real Dragon Pet is promoted
        Dialog promo = ShadowDialog.getLatestDialog();
        promo.findViewById(R.id.button_show).performClick();
        assertEquals("market://details?id=eu.telridor.real.dragon.pet", next(c.get()));

        PackageInfo flappy = new PackageInfo();
        flappy.packageName = "eu.telridor.floppydragon";
        // Once that package is installed, the next launch pays 1500 coins, and the launch after
        // pays nothing more.
        shadowOf(ctx.getPackageManager()).installPackage(flappy);
        c.pause().resume();
        assertEquals(coins + 750 + 1500, new DPWallet(ctx, null).getAmount(Currency.COINS));
        c.pause().resume();
        assertEquals(coins + 750 + 1500, new DPWallet(ctx, null).getAmount(Currency.COINS));
    }

    /**
     * Reads the message of the newest dialog, so it expects one of the message dialogs to be
     * shown.
     */
    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_text)).getText().toString();
    }
}
