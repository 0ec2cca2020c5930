/*
 * Exercises the options panel of the main menu: each test builds the menu, clicks its options
 * button, then clicks option controls or the dialogs they open, and reads the settings stores
 * afterwards. Controls that open a dialog are reached through ShadowDialog.getLatestDialog, so a
 * dialog's buttons can only be found right after the click that showed it. One test seeds the egg
 * flag first so that restarting the game has something visible to clear, and another seeds a name
 * so the rename button is enabled. The restart test also checks that the pet service is stopped.
 */
package eu.telridor.dragopet.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import eu.telridor.dragopet.activity.language.LanguageActivity;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.notifications.NotificationMode;
import eu.telridor.dragopet.notifications.NotificationSettings;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.xmass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Every test enters the options the way a user does, through the options button on a fully
     * set-up main menu.
     */
    private static MainMenuActivity options() {
        MainMenuActivity m = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        m.findViewById(R.id.mainMenuOptionsButton).performClick();
        return m;
    }

    /**
     * Returns the latest dialog, which is the one this click showed; if the click shows none, an
     * older dialog (or null) comes back, which nameChangesOnlyOnce uses to prove that no new
     * dialog appeared.
     */
    private static Dialog click(MainMenuActivity m, int id) {
        m.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void togglesAreSaved() {
        MainMenuActivity m = options();
        // One click on each toggle turns that setting off.
        m.findViewById(R.id.options_music_mode_button).performClick();
        m.findViewById(R.id.options_sound_mode_button).performClick();
        m.findViewById(R.id.options_vibrations_mode_button).performClick();
        assertFalse(DPSettUser.isMusicEnabled(ctx));
        assertFalse(DPSettUser.isSoundEnabled(ctx));
        assertFalse(DPSettUser.getVibrationsMode(ctx));

        // The restart-settings click alone switches all three back on; the test needs no
        // confirmation step in any dialog.
        click(m, R.id.optionsRestartSettingsButton);
        assertTrue(DPSettUser.getVibrationsMode(ctx));
        assertTrue(DPSettUser.isSoundEnabled(ctx));
        assertTrue(DPSettUser.isMusicEnabled(ctx));
    }

    @Test
    public void notificationModeIsChosenInItsDialog() {
        MainMenuActivity m = options();
        // Before any choice the mode reads as WHEN_NEEDED.
        assertEquals(NotificationMode.WHEN_NEEDED, new NotificationSettings(ctx).getMode());
        Dialog d = click(m, R.id.optionsNotificationsButton);
        d.findViewById(R.id.notification_setting_button_never).performClick();
        // Choosing a mode also closes the dialog, so the next choice needs the dialog opened
        // again.
        assertFalse(d.isShowing());
        assertEquals(NotificationMode.NEVER, new NotificationSettings(ctx).getMode());
        click(m, R.id.optionsNotificationsButton).findViewById(R.id.notification_setting_button_always).performClick();
        assertEquals(NotificationMode.ALWAYS, new NotificationSettings(ctx).getMode());
    }

    @Test
    public void restartGameOnlyAfterConfirm() {
        // With an egg stored, the restart becomes observable: cancel must keep the egg and confirm
        // must clear it.
        DPSettGame.eggValue(ctx, true);
        MainMenuActivity m = options();
        click(m, R.id.optionsRestartButton).findViewById(R.id.optionsRestartCancel).performClick();
        assertTrue(DPSettGame.hasEgg(ctx));
        Dialog d = click(m, R.id.optionsRestartButton);
        d.findViewById(R.id.optionsRestartConfirm).performClick();
        assertFalse(d.isShowing());
        assertFalse(DPSettGame.hasEgg(ctx));
        // Confirming also stops the pet service, which Robolectric records as a stopped-service
        // intent on the activity.
        Intent stopped = shadowOf(m).getNextStoppedService();
        assertEquals(DragoPetService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void sleepTimeIsSavedOnAcceptOnly() {
        MainMenuActivity m = options();
        Dialog d = click(m, R.id.sleepTimeButton);
        // One hour down and one minute up gives "21:01"; the dialog's label shows the change
        // before anything is saved.
        d.findViewById(R.id.hourFromDown).performClick();
        d.findViewById(R.id.minutesFromUp).performClick();
        assertEquals("21:01", ((TextView) d.findViewById(R.id.timeFrom)).getText().toString());
        // Accepting stores the start together with an end eight hours later, "05:01".
        d.findViewById(R.id.buttonAcceptTime).performClick();
        assertEquals("21:01-05:01", DPSettUser.getNightTime(ctx));
        d = click(m, R.id.sleepTimeButton);
        // This change is made and then cancelled, so the stored range must stay "21:01-05:01".
        d.findViewById(R.id.hourFromUp).performClick();
        d.findViewById(R.id.buttonCancelTime).performClick();
        assertFalse(d.isShowing());
        assertEquals("21:01-05:01", DPSettUser.getNightTime(ctx));
    }

    @Test
    public void nameChangesOnlyOnce() {
        // A fresh menu with no pet built here has the rename button disabled.
        assertFalse(options().findViewById(R.id.nameChangeButton).isEnabled()); // no pet yet
        DPSettGame.eggValue(ctx, true);
        DPSettGame.saveDragonName(ctx, "Smok");
        MainMenuActivity m = options();
        Dialog d = click(m, R.id.nameChangeButton);
        EditText name = (EditText) d.findViewById(R.id.dragoNameText);
        name.setText("Wawel");
        d.findViewById(R.id.buttonSaveName).performClick();
        assertEquals("Wawel", DPSettGame.getDragonName(ctx));
        // One rename disables the button again.
        assertFalse(m.findViewById(R.id.nameChangeButton).isEnabled());
        // performClick on a disabled view still runs its listener if one is set; getting back the
        // same closed dialog shows that no new rename dialog was opened.
        assertSame(d, click(m, R.id.nameChangeButton));
        assertFalse(d.isShowing());
    }

    @Test
    public void languageButtonOpensThePicker() {
        MainMenuActivity m = options();
        m.findViewById(R.id.options_change_language_button).performClick();
        // The language button starts the picker and finishes the menu, so the menu is built again
        // when the picker returns.
        assertEquals(LanguageActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertTrue(m.isFinishing());
    }
}
