/*
 * Runs the flappy-dragon mini-game end to end under Robolectric: the menu, the start dialog, the
 * flight, scoring, the game-over and pause dialogs, and then the wallet and saved stats. play
 * builds the game activity, presses start in the first dialog and halts the view's frame thread,
 * so every later frame comes from the test calling updateGame. The pet, the obstacles and the
 * obstacle timer are private fields, read and set by reflection. The coin assertions expect 200
 * coins when nothing is earned.
 */
package eu.telridor.flappydragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import eu.telridor.dragopet.activity.ResultsActivity;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.flappydragon.components.items.Obstacle;
import eu.telridor.flappydragon.components.items.Pet;
import eu.telridor.flappydragon.game.FlappyGameView;
import eu.telridor.flappydragon.memory.DragonFlappyMem;
import eu.telridor.game.enums.GameState;
import eu.telridor.wallet.Currency;

@RunWith(RobolectricTestRunner.class)
public class FlappyDragonTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private FlappyActivity activity;
	private FlappyGameView view;

	@Before
	public void silentMusic() {
		// Gives every MediaPlayer data source an empty media description, so the game's music can
		// be set up under Robolectric without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	private static String text(Object parent, int id) {
		// Dialog and Activity share no type that declares findViewById, so the helper casts to
		// whichever one it gets. Any other object, or a view that is not a TextView, throws
		// ClassCastException.
		View v = parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((android.app.Activity) parent).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	// the game as the menu starts it; its frame thread is stopped so the test steps the frames itself
	private void play(Intent intent) throws InterruptedException {
		// setup() takes the activity through create, start and resume, and the start dialog is
		// then the latest dialog shown.
		activity = Robolectric.buildActivity(FlappyActivity.class, intent).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_start).performClick();
		view = (FlappyGameView) activity.findViewById(R.id.game_view);
		// The frames must stop before any updateGame call by the test, or the view's own thread
		// would step the game at the same time.
		stopFrames();
	}

	private void stopFrames() throws InterruptedException {
		// The join waits up to two seconds for the thread to leave its loop. If it is still
		// running after that, the test carries on anyway.
		view.FlappyGameView_OnPause();
		((Thread) ReflectionHelpers.getField(view, "gameThread")).join(2000);
	}

	private Pet pet() {
		return ReflectionHelpers.getField(view, "dragoPet");
	}

	private List<Obstacle> obstacles() {
		return ReflectionHelpers.getField(view, "obstacles");
	}

	// the next frame brings a pair of obstacles in (their delay has passed)
	private void bringPair() {
		// A last-generation time of 1 makes the elapsed time as large as the current clock, so the
		// very next frame generates obstacles.
		ReflectionHelpers.setField(view, "timeLastObstacleGenerated", 1L);
		view.updateGame();
	}

	private void tap() {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	@Test
	public void flyingThroughAPairThenFallingPaysAndSaves() throws Exception {
		FlappyMenuActivity menu = Robolectric.buildActivity(FlappyMenuActivity.class,
				IntentHelper.getFlappyDragon(context)).setup().get();
		// With fresh app storage the best score reads 0.
		assertEquals("0", text(menu, R.id.best_score_text_view));
		menu.findViewById(R.id.start_button).performClick();
		// getNextStartedActivity removes the recorded intent, so it is read only once here.
		Intent game = shadowOf(menu).getNextStartedActivity();
		assertEquals(FlappyActivity.class.getName(), game.getComponent().getClassName());

		play(game);
		assertEquals(GameState.STARTED, activity.gameState);
		bringPair();
		Obstacle top = obstacles().get(0);
		// The target line lies 0.2 × screen height past the upper obstacle's yb value. With a
		// screen height of 800 and yb of 300, it is 460.
		float tunnel = ReflectionHelpers.<Float>getField(top, "yb") + 0.2f * FlappyActivity.screenHeight;
		// flap whenever the dragon sinks below the middle of the tunnel, until the pair is behind it
		for (int i = 0; i < 200 && view.getScore() == 0; i++) {
			// The pet's centre is its y plus half its height. A larger value means lower on
			// screen, so a tap is sent only when the centre is below the target line.
			if (pet().getY() + pet().getHeight() / 2f > tunnel) {
				tap();
			}
			view.updateGame();
			// Checked on every frame, so an early crash into a pipe fails here rather than at the
			// score check.
			assertEquals(GameState.STARTED, activity.gameState);
		}
		assertEquals(1, view.getScore());
		// One more frame runs before the label is read, so the label is only expected to match the
		// score a frame later.
		view.updateGame();
		assertEquals("1", text(activity, R.id.score_text_view));

		// no more flaps: it falls off the bottom and the game is over
		for (int i = 0; i < 200 && activity.gameState == GameState.STARTED; i++) {
			view.updateGame();
		}
		assertEquals(GameState.END, activity.gameState);
		// The game-over dialog is shown by work posted to the main looper, so the looper must run
		// before the dialog is read.
		ShadowLooper.idleMainLooper();
		Dialog end = ShadowDialog.getLatestDialog();
		assertTrue(end.isShowing());
		assertEquals("1", text(end, R.id.score_counter));
		assertEquals("1", text(end, R.id.best_score_counter));
		assertEquals("5", text(end, R.id.coins_counter));
		// 200 starting coins plus the 5-coin reward for a score of 1.
		assertEquals(205, new DPWallet(context).getAmount(Currency.COINS));
		DragonFlappyMem memory = new DragonFlappyMem(context);
		assertEquals(1, memory.getBestScore());
		assertEquals(1, memory.getPlayedGame());
		// The saved maximum distance is the distance the view reached in this flight.
		assertEquals(view.getDistance(), memory.getMaxDistance(), 0.001f);

		// Back leaves the game-over dialog up; End closes the game
		end.onBackPressed();
		assertTrue(end.isShowing());
		end.findViewById(R.id.button_end).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void hittingAnObstacleEndsTheFlightWithoutAPoint() throws Exception {
		// Saving a best of 3 first shows that a score of 0 leaves the stored best untouched.
		new DragonFlappyMem(context).saveBestScore(3);
		play(new Intent(context, FlappyActivity.class));
		bringPair();
		// flapping all the time keeps the dragon at the top, in line with the upper obstacle
		for (int i = 0; i < 100 && activity.gameState == GameState.STARTED; i++) {
			tap();
			view.updateGame();
		}
		// A y of exactly 0 means the constant flapping pinned the pet at the top edge.
		assertEquals(0f, pet().getY(), 0f);
		assertEquals(GameState.END, activity.gameState);
		assertTrue(obstacles().get(0).isColliding(pet()));
		ShadowLooper.idleMainLooper();
		Dialog end = ShadowDialog.getLatestDialog();
		assertEquals("0", text(end, R.id.score_counter));
		assertEquals("3", text(end, R.id.best_score_counter));
		assertEquals(3, new DragonFlappyMem(context).getBestScore());
		// A score of 0 pays nothing, so the balance stays at 200.
		assertEquals(200, new DPWallet(context).getAmount(Currency.COINS));

		// Again starts a new flight
		end.findViewById(R.id.button_again).performClick();
		// Again restarts the frame thread, so it has to be halted again before the new state is
		// checked.
		stopFrames();
		assertEquals(GameState.STARTED, activity.gameState);
		// The new flight starts with no obstacles and a score of 0.
		assertTrue(obstacles().isEmpty());
		assertEquals(0, view.getScore());
	}

	@Test
	public void backPausesTheFlightAndEndFinishesIt() throws Exception {
		play(new Intent(context, FlappyActivity.class));
		// One frame runs before Back is pressed.
		view.updateGame();
		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals(GameState.PAUSED, activity.gameState);
		Dialog pause = ShadowDialog.getLatestDialog();
		pause.findViewById(R.id.button_resume).performClick();
		// Resume restarts the frame thread, so it is stopped again.
		stopFrames();
		assertEquals(GameState.STARTED, activity.gameState);
		assertFalse(pause.isShowing());

		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		// End is pressed in the pause dialog, which is the latest dialog shown.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_end).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(GameState.END, activity.gameState);
		// The Again button showing means the game-over dialog replaced the pause dialog.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.button_again).isShown());
		// Ending from pause counts as one played game.
		assertEquals(1, new DragonFlappyMem(context).getPlayedGame());
	}

	@Test
	public void signingInShowsAndOpensTheLeaderboard() {
		FlappyMenuActivity menu = Robolectric.buildActivity(FlappyMenuActivity.class,
				IntentHelper.getFlappyDragon(context)).setup().get();
		// Before sign-in the leaderboard button is hidden, but achievements already open
		// ResultsActivity.
		assertEquals(View.GONE, menu.findViewById(R.id.leaderboard_button).getVisibility());
		menu.findViewById(R.id.achievements_button).performClick();
		assertEquals(ResultsActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		menu.findViewById(R.id.sign_in_button).performClick();
		assertEquals(View.GONE, menu.findViewById(R.id.initial_layout).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.leaderboard_button).getVisibility());
		menu.findViewById(R.id.leaderboard_button).performClick();
		// The leaderboard is started for a result, so it is recorded apart from plain starts.
		assertNotNull(shadowOf(menu).getNextStartedActivityForResult());
	}
}
