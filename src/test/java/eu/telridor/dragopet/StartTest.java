/*
 * Follows a cold start the way the launcher would: from the package's launch intent through the
 * splash screen, the purchase restore step and the touch-to-start title, up to the main menu. Each
 * hop is taken from the intent the previous activity started, so the test breaks as soon as one
 * screen starts something else. Splash loading runs off the main thread, so the test sleeps and
 * drains the main looper until the next intent appears. Sound loading works because every media
 * source gets a fixed duration. An @After hook clears the achievement list after each test.
 */
package eu.telridor.dragopet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.dragopet.activity.MainMenuActivity;
import eu.telridor.dragopet.activity.SplashAnimationActivity;
import eu.telridor.dragopet.activity.SplashScreenActivity;
import eu.telridor.dragopet.billing.DPRestoreActivity;
import eu.telridor.dragopet.memory.DPAds;
import eu.telridor.dragopet.xmass.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Robolectric resets Android between tests, not the app's statics: forget the splash's achievements set-up. */
    @After
    public void newProcess() {
        AchievementManager.getAchievements().clear();
    }

    @Test
    public void launcherReachesMainMenuWithNewGame() throws Exception {
        // The launch intent comes from the manifest's launcher entry, so this checks that the
        // splash screen is what users start on.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("eu.telridor.dragopet.xmass");
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        // Reports a 1000 ms duration for every media source, so the splash screen can prepare its
        // sounds under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog is read right after setup, before any loading has finished.
        assertEquals(41, progress.getMax());
        Intent next = null;
        // Polls for up to 200 rounds of 20 ms, about four seconds, and each round drains the main
        // looper so work posted by the loader runs.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(DPRestoreActivity.class.getName(), next.getComponent().getClassName());
        // By the time the next screen is started, the splash has finished itself and closed its
        // dialog, and it has loaded the menu music and both sounds.
        assertTrue(splash.isFinishing());
        assertFalse(progress.isShowing());
        assertNotNull(DPResources.musicMenu);
        assertNotNull(DPResources.soundPurr);
        assertNotNull(DPResources.buttonFeedback);

        Activity restore = Robolectric.buildActivity(DPRestoreActivity.class, next).setup().get();
        // The restore activity starts the next screen during setup, so no waiting is needed.
        next = shadowOf(restore).getNextStartedActivity();
        assertEquals(SplashAnimationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(DPAds.isAdsEnabled(restore)); // billing answers unpaid: nothing restored

        Activity title = Robolectric.buildActivity(SplashAnimationActivity.class, next).setup().get();
        // The title text changes in posted work, so the looper is drained before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(title.getString(R.string.text_touch_to_start),
                ((TextView) title.findViewById(R.id.loader_text)).getText().toString());
        title.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        next = shadowOf(title).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());

        Activity menu = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
        // A fresh install has no saved egg or dragon, so only the new-game button is offered.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.mainMenuStartGameButton).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.mainMenuContinueButton).getVisibility());
    }
}
