/*
 * Exercises the account screen: signing in and out, saving the game to a slot and loading it back,
 * and opening leaderboards. Dialog-driven steps go through click(), which presses a view and
 * returns the dialog it opened, so one chain can press yes or no in it. Saved slots are read
 * straight from the AppStateManager preferences and Base64-decoded, so a test can compare the
 * exact saved payload before and after a load.
 */
package eu.telridor.dragopet.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import eu.telridor.dragopet.memory.DPReseter;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPUserAmounts;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Every account action below needs the signed-in button set, so most tests start here.
     */
    private static AccountActivity signedIn() {
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        a.findViewById(R.id.sign_in_button).performClick();
        return a;
    }

    /**
     * Returns the newest dialog, so it holds only when the click opens one. Otherwise the result
     * is an older dialog, or null.
     */
    private static Dialog click(View v) {
        v.performClick();
        return ShadowDialog.getLatestDialog();
    }

    private String slot(int nr) {
        // A slot never written reads as the empty string, which decodes to an empty result.
        return new String(Base64.decode(ctx.getSharedPreferences("AppStateManager", 0).getString("slot" + nr, ""), 0));
    }

    /**
     * The looper is drained after yes, because the load finishes in posted work that writes the
     * game state and shows the toast.
     */
    private void load(AccountActivity a, int slotId) {
        Dialog slots = click(a.findViewById(R.id.load_button));
        click(slots.findViewById(slotId)).findViewById(R.id.button_yes).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void signInShowsTheAccountButtonsAndSignOutHidesThem() {
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.buttons_layout).getVisibility());
        a.findViewById(R.id.sign_in_button).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttons_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.initial_layout).getVisibility());
        a.findViewById(R.id.sign_out_button).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.buttons_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.initial_layout).getVisibility());
    }

    @Test
    public void savedStateIsWhatLoadBringsBack() {
        DPSettGame.dragonValue(ctx, true);
        DPSettGame.saveDragonName(ctx, "Smok");
        DPUserAmounts.setFoodSteak(ctx, 7);
        new DPWallet(ctx, null).add(Currency.COINS, 1234);
        PetTrainer.setPoints(ctx, 4321);
        // This preference file is written directly so the test can check that the save covers more
        // than the usual game settings.
        ctx.getSharedPreferences("redXfamXevtXpth", Context.MODE_MULTI_PROCESS).edit().putInt("redXfamXevtXwaveXnr", 3).commit();

        AccountActivity a = signedIn();
        click(a.findViewById(R.id.save_button)).findViewById(R.id.button_yes).performClick();
        assertEquals("Game has been saved", ShadowToast.getTextOfLatestToast());
        String saved = slot(1);
        assertTrue(saved.contains("Smok"));

        // The state is reset and changed so a load can be told apart from no load: another name,
        // 1000 fewer coins and wave 1.
        DPReseter.resetGame(ctx);
        DPSettGame.saveDragonName(ctx, "Other");
        new DPWallet(ctx, null).remove(Currency.COINS, 1000);
        ctx.getSharedPreferences("redXfamXevtXpth", Context.MODE_MULTI_PROCESS).edit().putInt("redXfamXevtXwaveXnr", 1).commit();
        Dialog slots = click(a.findViewById(R.id.load_button));
        // Answering no leaves the current game in place.
        click(slots.findViewById(R.id.slot_1)).findViewById(R.id.button_no).performClick();
        assertEquals("Other", DPSettGame.getDragonName(ctx));

        load(a, R.id.slot_1);
        assertEquals("Game has been loaded", ShadowToast.getTextOfLatestToast());
        assertEquals("Smok", DPSettGame.getDragonName(ctx));
        assertTrue(DPSettGame.hasDragon(ctx));
        // The default 1 here would also be the reset value, so only a real restore gives 3.
        assertEquals(3, ctx.getSharedPreferences("redXfamXevtXpth", Context.MODE_MULTI_PROCESS).getInt("redXfamXevtXwaveXnr", 1));
        click(a.findViewById(R.id.save_button)).findViewById(R.id.button_yes).performClick();
        // Saving the loaded state again gives the same slot text, so a load brings back all that
        // the save wrote.
        assertEquals(saved, slot(1));

        // Loading an empty slot ends in the error toast, not a crash.
        load(a, R.id.slot_0); // never saved
        assertEquals("Loading game state has occurred errors", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaderboardsNeedTheSignIn() {
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        a.findViewById(R.id.leaderboard_best_dragon_trainer_button).performClick();
        // Before sign-in, the leaderboard button starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        PetTrainer.setPoints(ctx, 500);
        a.findViewById(R.id.sign_in_button).performClick();
        a.findViewById(R.id.leaderboard_best_dragon_trainer_button).performClick();
        String board = a.getString(R.string.leaderboard_best_dragon_trainer);
        Intent shown = shadowOf(a).getNextStartedActivity();
        assertEquals(board, shown.getStringExtra("leaderboardId"));
        // Opening the trainer board also stores the current trainer score under the board's id.
        assertEquals(PetTrainer.provideScore(ctx), ctx.getSharedPreferences("Leaderboards", 0).getLong(board, -1));

        a.findViewById(R.id.leaderboard_flappy_dragon_button).performClick();
        board = a.getString(R.string.leaderboard_best_flyer);
        assertEquals(board, shadowOf(a).getNextStartedActivity().getStringExtra("leaderboardId"));
        // The flyer board opens, but no score for it is stored.
        assertFalse(ctx.getSharedPreferences("Leaderboards", 0).contains(board));
    }
}
