/*
 * Plays the dragon-hunter round under Robolectric: eating elementals grows the snake and scores,
 * blobs cost lives, a life upgrade adds a life, shield and fireball spend energy, and the end of a
 * round pays coins and records high scores. Each frame is run by drawing the game view onto a bare
 * Canvas. Elementals and blobs are placed at the head cell's position, so contact happens on the
 * next frame. Angle, energy and life are static fields of DSGame, and the coin assertions expect
 * 200 coins before a round.
 */
package eu.telridor.hunter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import eu.telridor.dragopet.activity.help.HelpDSActivity;
import eu.telridor.dragopet.commons.enums.DSUpgrade;
import eu.telridor.dragopet.memory.DSUpgrades;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.foodfall.State;
import eu.telridor.hunter.components.game.DSGame;
import eu.telridor.hunter.components.items.blobs.PurpleBlob;
import eu.telridor.hunter.components.items.elementals.PurpleElemental;
import eu.telridor.hunter.components.items.elementals.RedElemental;
import eu.telridor.hunter.components.old.Cell;
import eu.telridor.hunter.highscores.DHMem;
import eu.telridor.hunter.highscores.DSHighScoreManager;
import eu.telridor.wallet.Currency;

@RunWith(RobolectricTestRunner.class)
public class HunterGameActivityTest {

	/**
	 * A single 32×32 bitmap is used as the animation frames for every placed elemental and blob.
	 */
	private final Bitmap[] frames = { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888) };
	private final Canvas canvas = new Canvas();
	private HunterGameActivity activity;
	private DSGame game;

	private void start() {
		// setup() shows the initial dialog, and the game is started from its start button.
		activity = Robolectric.buildActivity(HunterGameActivity.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.ds_dialog_initial_game_start).performClick();
		// The game is read only after the start click.
		game = ReflectionHelpers.getField(activity, "dsGame");
	}

	// frames drawn by the view, each running a game update; blobs are cleared after each, so only those a
	// test places can reach the dragon
	private void step(int frames) {
		for (int i = 0; i < frames; i++) {
			activity.findViewById(R.id.gameView).draw(canvas);
			// Blobs are cleared after every frame, so a placed blob takes part in only the one
			// frame that follows.
			game.getBlob().clear();
		}
	}

	private Cell head() {
		// The head is the last cell in the snake's cell list.
		return game.getSnake().getCells().getLast();
	}

	private String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void eatingThenCaughtByABlobEndsThePaidRound() {
		activity = Robolectric.buildActivity(HunterGameActivity.class).setup().get();
		Dialog initial = ShadowDialog.getLatestDialog();
		initial.findViewById(R.id.help_button).performClick();
		Intent help = shadowOf(activity).getNextStartedActivity();
		// The help screen is built from the recorded intent, since Robolectric only records the
		// start.
		HelpDSActivity helpActivity = Robolectric.buildActivity(HelpDSActivity.class, help).setup().get();
		helpActivity.findViewById(R.id.button_back).performClick();
		assertTrue(helpActivity.isFinishing());
		initial.findViewById(R.id.ds_dialog_initial_game_start).performClick();
		game = ReflectionHelpers.getField(activity, "dsGame");
		game.getElementals().add(new PurpleElemental(frames, head().getX(), head().getY()));
		game.getElementals().add(new RedElemental(frames, head().getX(), head().getY()));
		step(2);
		// After two frames, the two elementals give a score of 1100 and the snake has two cells.
		assertEquals("1100", ((TextView) activity.findViewById(R.id.ds_score_counter)).getText().toString());
		assertEquals(2, game.getSnake().getCells().size());

		// one life without upgrades: the first blob ends the round
		game.getBlob().add(new PurpleBlob(frames, head().getX(), head().getY(), 1));
		step(1);
		ShadowLooper.idleMainLooper();

		Dialog end = ShadowDialog.getLatestDialog();
		assertTrue(end.isShowing());
		// The end dialog prints the score with a thousands separator.
		assertEquals("1,100", text(end, R.id.score_value));
		assertEquals("18", text(end, R.id.coins_value));
		// An 18-coin reward on top of 200.
		assertEquals(218, new DPWallet(activity).getAmount(Currency.COINS));
		// Both eaten elementals count as collected.
		assertEquals(2, DHMem.getCollected(activity));
		assertEquals(1100, DSUpgrades.getBestScore(activity));
		assertEquals(activity.getString(R.string.text_highscore_new_best), ShadowToast.getTextOfLatestToast());
		DSHighScoreManager scores = new DSHighScoreManager(activity);
		scores.loadScores();
		// The new score is first in the saved high-score list.
		assertEquals(1100, scores.getScoresList().get(0).getScore());

		end.findViewById(R.id.ds_dialog_end_game_exit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void finishFromPauseCountsTheRoundOnce() {
		start();
		game.getElementals().add(new RedElemental(frames, head().getX(), head().getY()));
		// One elemental is eaten before the round is paused.
		step(1);

		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals(State.PAUSED, game.getState());
		ShadowDialog.getLatestDialog().findViewById(R.id.ds_dialog_pause_game_finish).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(State.END, game.getState());
		// 15 coins are paid on top of 200.
		assertEquals(215, new DPWallet(activity).getAmount(Currency.COINS));
		assertEquals(1, DHMem.getCollected(activity));
		DSHighScoreManager scores = new DSHighScoreManager(activity);
		scores.loadScores();
		assertEquals(1000, scores.getScoresList().get(0).getScore());
		// The second entry is still 0, so finishing from pause stored the round once.
		assertEquals(0, scores.getScoresList().get(1).getScore());
	}

	@Test
	public void upgradedLivesAndEnergyGuardTheDragon() {
		// The life upgrade is saved before start, so the new round gets a life bar of 2.
		DSUpgrades.updateUpgrade(RuntimeEnvironment.getApplication(), DSUpgrade.LIFE);
		start();
		assertEquals(2, ((ProgressBar) activity.findViewById(R.id.ds_progress_bar_life)).getMax());

		// holding the left button turns the dragon by its agility each frame
		float angle = DSGame.ANGLE;
		View left = activity.findViewById(R.id.ds_left_button);
		left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		step(1);
		left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		step(1);
		// The angle changes by exactly one agility step: only the frame drawn while the button was
		// held turned the dragon.
		assertEquals(angle + DSGame.PARAM_AGILITY, DSGame.ANGLE, 0.01f);

		// the shield button costs 30 of the 35 energy and kills the blob it touches
		activity.findViewById(R.id.ds_shield_button).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Pressing the shield button takes energy from 35 to 5.
		assertEquals(5f, DSGame.CURRENT_ENERGY, 0.01f);
		game.createShield();
		// A second createShield leaves the energy at 5.
		assertEquals(5f, DSGame.CURRENT_ENERGY, 0.01f);
		game.getBlob().add(new PurpleBlob(frames, head().getX(), head().getY(), 1));
		step(1);
		assertEquals(1, game.getDestroyedBlobs());
		// The shield destroyed the blob and no life was lost.
		assertEquals(2f, DSGame.CURRENT_LIFE, 0.01f);

		// a fireball takes the last 5, then none is left for another
		game.createFireball();
		game.createFireball();
		// The second call made no fireball.
		assertEquals(1, game.getFireBalls().size());

		// once the shield is gone a hit costs a life, then the dragon is untouchable for a while
		step(80);
		game.getBlob().add(new PurpleBlob(frames, head().getX(), head().getY(), 1));
		step(1);
		// This blob comes one frame after the hit and is gone after one more frame, so it falls in
		// the untouchable time and costs nothing. Life stays at 1 through the 70 frames.
		game.getBlob().add(new PurpleBlob(frames, head().getX(), head().getY(), 1));
		step(70);
		assertEquals(1f, DSGame.CURRENT_LIFE, 0.01f);
		assertEquals(State.STARTED, game.getState());
		// Ten more frames end the untouchable time, so the next blob takes the last life and ends
		// the round.
		step(10);
		game.getBlob().add(new PurpleBlob(frames, head().getX(), head().getY(), 1));
		step(1);
		assertEquals(State.END, game.getState());
	}
}
