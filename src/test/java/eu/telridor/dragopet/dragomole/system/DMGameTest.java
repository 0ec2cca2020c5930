/*
 * Robolectric tests for one round of the mole game: `start` opens the activity, presses the start
 * dialog's button, takes the private `dmGame` field and stops its loop, so each test advances the
 * game only through `tap` and `updateGame`. `tap` sets a cell's mode before touching it, so the
 * test decides what each cell holds when it is hit. The assertions then read the game's counters,
 * the game-over dialog, the wallet, the saved best score and the high-score list.
 */
package eu.telridor.dragopet.dragomole.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import eu.telridor.dragopet.dragomole.activity.DMGameActivity;
import eu.telridor.dragopet.dragomole.highscore.HighScoreManager;
import eu.telridor.dragopet.dragomole.view.DMView;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.wallet.Currency;

@RunWith(RobolectricTestRunner.class)
public class DMGameTest {

	private DMGameActivity activity;
	private DMGame game;

	/**
	 * Must run before any tap, because it sets both `activity` and `game`; the start button
	 * belongs to the latest dialog, which is the start dialog once the main looper has idled.
	 */
	private void start() throws InterruptedException {
		activity = Robolectric.buildActivity(DMGameActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.dm_dialog_start_game_button).performClick();
		game = ReflectionHelpers.getField(activity, "dmGame");
		// the test steps the game itself: stop its loop
		game.stopGame();
		// The pause gives the stopped loop time to settle, and the idle that follows runs any UI
		// work it posted, so later updates come only from this test.
		Thread.sleep(100);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The mode is set first, so the touch is judged against what the test put in the cell, not
	 * against what the game last showed there.
	 */
	private void tap(int cell, DMView.Mode mode) {
		DMView view = game.getDMViews().get(cell);
		view.setMode(mode);
		// A single ACTION_DOWN at (1, 1) with times of zero is enough to count as a hit.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	private String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void roundEndsWhenTheTimeRunsOutAndPaysHitsLessWrongOnes() throws InterruptedException {
		start();
		// Five mole hits and then one tap on a fake cell: the asserts below expect score 50, so
		// each hit is worth 10 at the first level.
		for (int i = 0; i < 5; i++) {
			tap(i, DMView.Mode.MOLE);
		}
		tap(5, DMView.Mode.FAKE);
		// Stepping stops as soon as the state leaves PLAY, and the 2000 cap only bounds the loop
		// if the timer never runs out.
		for (int i = 0; i < 2000 && game.getState() == DMGame.State.PLAY; i++) {
			game.updateGame();
		}
		// The game-over dialog and the toast are posted to the main looper, so it has to idle
		// before they can be read.
		ShadowLooper.idleMainLooper();

		Dialog over = ShadowDialog.getLatestDialog();
		assertTrue(over.isShowing());
		assertEquals("50", text(over, R.id.dm_dialog_over_score_text));
		assertEquals("2", text(over, R.id.dm_dialog_over_earned_coins));
		// The round paid 2 coins, so the asserted 202 means the wallet held 200 before the round.
		assertEquals(202, new DPWallet(activity).getAmount(Currency.COINS));
		assertEquals(activity.getString(R.string.text_highscore_new_best), ShadowToast.getTextOfLatestToast());
		assertEquals(50, MoleMemory.getAsJsonElement(activity).getAsJsonObject().get("best").getAsInt());
		HighScoreManager scores = new HighScoreManager(activity);
		scores.loadScores();
		assertEquals(50, scores.getScoresList().get(0).score);
		assertEquals(5, scores.getScoresList().get(0).hits);
		// The list holds more than this round's entry: the second place exists with a score of 0.
		assertEquals(0, scores.getScoresList().get(1).score);

		over.findViewById(R.id.dm_dialog_over_exit_game_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void hitsRaiseTheLevelAndWrongHitsCostCoins() throws InterruptedException {
		start();
		// With 9 cells (0..8), `i % 9` wraps the tenth tap back onto cell 0. Ten hits at 10 points
		// give the score 100 and lift the level to 2.
		for (int i = 0; i < 10; i++) {
			tap(i % 9, DMView.Mode.MOLE);
		}
		assertEquals(2, game.getLevel());
		assertEquals(100, game.getScore());
		// The hits counter starts again from 0 after the level rises, now out of 12.
		assertEquals(activity.getString(R.string.text_label_hits) + " 0 / 12",
				((TextView) activity.findViewById(R.id.dm_hits_text)).getText().toString());
		tap(0, DMView.Mode.MOLE);
		// At level 2 a single hit adds 20: 100 + 20 = 120.
		assertEquals(120, game.getScore());
		tap(1, DMView.Mode.FAKE);
		tap(2, DMView.Mode.MOUND);
		// There are 11 mole taps, so the fake and mound taps add nothing to `getHitsAll`, and only
		// one of them is counted as wrong.
		assertEquals(11, game.getHitsAll());
		assertEquals(1, game.getHitsWrong());

		// paused, taps don't count; Finish ends the round
		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals(DMGame.State.PAUSED, game.getState());
		tap(3, DMView.Mode.MOLE);
		assertEquals(11, game.getHitsAll());
		ShadowDialog.getLatestDialog().findViewById(R.id.dm_dialog_paused_finish_game_button).performClick();
		ShadowLooper.idleMainLooper();
		// Finishing from the pause pays 8 coins for 11 hits with 1 wrong, and the wallet goes from
		// 200 to 208.
		assertEquals("8", text(ShadowDialog.getLatestDialog(), R.id.dm_dialog_over_earned_coins));
		assertEquals(208, new DPWallet(activity).getAmount(Currency.COINS));
	}
}
