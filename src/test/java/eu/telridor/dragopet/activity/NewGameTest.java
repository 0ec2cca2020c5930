/*
 * Drives the new-game setup screen under Robolectric and checks what it saves and which screen it
 * opens next. The first test enters a name, moves the night-start time with two clicks and presses
 * next. It then checks the stored name, night time and egg flag, follows the started intent into
 * the egg loader, and pumps the main looper until the loader starts the egg pet screen. The second
 * test checks that the next button tracks whether the name field is empty, and that no egg is
 * stored while next is never pressed.
 */
package eu.telridor.dragopet.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.xmass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewGameTest {

    /**
     * The assertions read the settings through the application context, the same context the
     * activities run in.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void nameAndNightTimeAreSavedAndTheEggOpens() throws Exception {
        DPConfigActivity config = Robolectric.buildActivity(DPConfigActivity.class).setup().get();
        ((EditText) config.findViewById(R.id.dragoNameText)).setText("Smok");
        // One hour up and then one minute down from the screen's starting value gives the start of
        // "23:59-07:59" below; the end of the range moves with it, eight hours later.
        config.findViewById(R.id.hourFromUp).performClick();
        config.findViewById(R.id.minutesFromDown).performClick();
        // Unlike performClick, checkedPerformClick fails the test if the button is not visible and
        // enabled, so this also proves that a non-empty name enables next.
        shadowOf((android.view.View) config.findViewById(R.id.buttonNext)).checkedPerformClick();

        assertEquals("Smok", DPSettGame.getDragonName(ctx));
        assertEquals("23:59-07:59", DPSettUser.getNightTime(ctx));
        assertTrue(DPSettGame.hasEgg(ctx));
        assertTrue(config.isFinishing());
        Intent next = shadowOf(config).getNextStartedActivity();
        assertEquals(EggLoaderActivity.class.getName(), next.getComponent().getClassName());

        EggLoaderActivity loader = Robolectric.buildActivity(EggLoaderActivity.class, next).setup().get();
        // The loader has not finished when setup returns: each round waits 20 ms of real time and
        // then runs what the main looper has queued, for at most 100 rounds (about two seconds);
        // if it never finishes, the next assertion fails.
        for (int i = 0; i < 100 && !loader.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        next = shadowOf(loader).getNextStartedActivity();
        assertEquals(EggPetActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void nextIsEnabledOnlyWhileTheNameIsNotEmpty() {
        DPConfigActivity config = Robolectric.buildActivity(DPConfigActivity.class).setup().get();
        EditText name = (EditText) config.findViewById(R.id.dragoNameText);
        // With the name field still empty, next starts out disabled.
        assertFalse(config.findViewById(R.id.buttonNext).isEnabled());
        name.setText("S");
        assertTrue(config.findViewById(R.id.buttonNext).isEnabled());
        name.setText("");
        assertFalse(config.findViewById(R.id.buttonNext).isEnabled());
        // Typing and clearing a name never stores an egg; only next does that.
        assertFalse(DPSettGame.hasEgg(ctx));
    }
}
