package eu.telridor.dragopet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.telridor.dragopet.activity.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as Android does, from the manifest's launcher intent, follows the activities it starts
 * (touching the screen when it waits for a touch) up to the main menu, and prints the screen reached.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Every media source is reported as a 1000 ms track, so screens that play sound can
        // prepare it under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = null;
        // At most 1000 steps of 10 ms; the loop ends as soon as the main menu is built.
        for (int i = 0; i < 1000 && !(screen instanceof MainMenuActivity); i++) {
            if (intent != null) {
                System.out.println("-> " + intent.getComponent().getClassName());
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            } else if (i % 100 == 99) {
                long now = SystemClock.uptimeMillis();
                screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            }
            Thread.sleep(10);
            // Runs the tasks the screen posted, which is where delayed starts happen.
            ShadowLooper.idleMainLooper();
            // Taking the started intent consumes it; null keeps the current screen for the next
            // step.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    /** Prints the shown texts, one line for each layout of texts (a menu button's two parts make one line). */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup && view.isShown()) {
            ViewGroup group = (ViewGroup) view;
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // The line survives only while every child is a non-button text. Any other child,
                // a button included, sends the group to per-child printing.
                if (line != null && child instanceof TextView && !(child instanceof android.widget.Button)) {
                    line.append(((TextView) child).getText());
                } else {
                    line = null;
                }
            }
            if (line != null && line.length() > 0) {
                System.out.println("  " + line);
            } else {
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i));
                }
            }
        }
    }
}
