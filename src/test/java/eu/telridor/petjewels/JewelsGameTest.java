/*
 * Tests the pet-jewels match-three game under Robolectric. The loader fills the static EJResources
 * with gem and bomb bitmaps and a sound, then opens the menu. The menu shows the leaderboard only
 * after sign-in and starts the game in the offline_time mode. A game goes through the objectives
 * and help dialogs, a forced three-in-a-row swap, and ending from pause, which pays coins. The
 * surface view runs under ShadowCanvasSurfaceView, and after pausing it the test steps frames with
 * updateSurfaceView.
 */
package eu.telridor.petjewels;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import eu.telridor.dragopet.activity.ResultsActivity;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.petjewels.activities.GameActivity;
import eu.telridor.petjewels.activities.LoaderActivity;
import eu.telridor.petjewels.activities.MenuActivity;
import eu.telridor.petjewels.memory.StatsMem;
import eu.telridor.petjewels.surface.SurfaceGameView;
import eu.telridor.petjewels.system.Gem;
import eu.telridor.wallet.Currency;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCanvasSurfaceView.class)
public class JewelsGameTest {

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	@Test
	public void loaderLoadsTheGemsAndOpensTheMenu() throws Exception {
		LoaderActivity loader = Robolectric.buildActivity(LoaderActivity.class).setup().get();
		Intent next = null;
		// Polls up to 500 times, 10 ms apart, letting the main looper run so the loader can start
		// the menu.
		for (int i = 0; i < 500 && next == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
			next = shadowOf(loader).getNextStartedActivity();
		}
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(loader.isFinishing());
		// All 28 gem types get a bitmap, and there are 4 bombs.
		assertEquals(28, EJResources.bitmapManager.getGems().length);
		for (int type = 0; type < 28; type++) {
			assertNotNull("gem " + type, EJResources.bitmapManager.getGems()[type]);
		}
		assertEquals(4, EJResources.bitmapManager.getBombs().length);
		assertNotNull(EJResources.soundFill);
	}

	@Test
	public void menuShowsBestStatsAndLeaderboardAfterSignIn() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertEquals("0", ((TextView) menu.findViewById(R.id.best_highest_level_text_view)).getText().toString());
		assertEquals(View.GONE, menu.findViewById(R.id.leaderboard_button).getVisibility());

		menu.findViewById(R.id.sign_in_button).performClick();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.leaderboard_button).getVisibility());
		menu.findViewById(R.id.leaderboard_button).performClick();
		assertNotNull(shadowOf(menu).getNextStartedActivityForResult());

		menu.findViewById(R.id.achievements_button).performClick();
		assertEquals(ResultsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.start_button).performClick();
		Intent game = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("offline_time", game.getStringExtra("mode"));
	}

	@Test
	public void swapMakingThreeInARowClearsThemAndScoresThenEndPaysCoins() throws Exception {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// The objectives dialog is shown through the main looper.
		ShadowLooper.idleMainLooper();
		Dialog objectives = ShadowDialog.getLatestDialog();
		assertEquals("1,000", ((TextView) objectives.findViewById(R.id.objective_score)).getText().toString());
		assertEquals("0:30", ((TextView) objectives.findViewById(R.id.restriction_time_counter)).getText().toString());
		objectives.findViewById(R.id.dialog_game_objectives_help_button).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		help.findViewById(R.id.next_button).performClick();
		// Next moves the help flipper from page 0 to page 1.
		assertEquals(1, ((ViewFlipper) help.findViewById(R.id.help_flipper)).getDisplayedChild());
		help.findViewById(R.id.pet_stats_back_button).performClick();
		ShadowLooper.idleMainLooper();
		// After help closes, the objectives dialog is the latest one again and is read anew.
		objectives = ShadowDialog.getLatestDialog();
		assertTrue(objectives.isShowing());
		objectives.findViewById(R.id.dialog_game_objectives_start_button).performClick();
		SurfaceGameView view = (SurfaceGameView) game.findViewById(R.id.game_view);
		view.SurfaceGameView_OnPause(); // the test draws the frames itself
		ShadowLooper.idleMainLooper();

		Gem[][] board = board(view);
		for (int x = 0; x < 9; x++) {
			for (int y = 0; y < 9; y++) {
				// (x + y) % 3 steps through 0, 1 and 2 along every row and column, so the board
				// starts with no three alike in a line. Time bonuses are turned off for every gem.
				board[x][y].setType((x + y) % 3).setTimeBonus(false);
			}
		}
		board[0][0].setType(5);
		board[1][0].setType(5);
		board[3][0].setType(5); // moving it left makes 5 5 5
		touch(view, 2, 0);
		// Touching (2, 0) and then its neighbour (3, 0) swaps them. Row 0 reads 5 5 2 5 before and
		// 5 5 5 2 after.
		touch(view, 3, 0);
		// 300 frames let the swap and everything after it play out before the checks.
		frames(view, 300);
		assertTrue(view.validateMove());
		// Only a lower bound on the score is checked.
		assertTrue(view.getScore() >= 30);
		ShadowLooper.idleMainLooper();
		assertEquals(GameActivity.formatNumber(view.getScore()),
				((TextView) game.findViewById(R.id.game_score_text)).getText().toString());

		game.onBackPressed();
		Dialog pause = ShadowDialog.getLatestDialog();
		pause.findViewById(R.id.dialog_pause_game_end_button).performClick();
		ShadowLooper.idleMainLooper();
		Dialog completed = ShadowDialog.getLatestDialog();
		// Ending from pause pays 34 coins.
		assertEquals("34", ((TextView) completed.findViewById(R.id.coins_counter)).getText().toString());
		assertEquals(view.getScore(), new StatsMem(game).getStats().getScore());
		// The reward is measured against the wallet's default amount, not a fixed number.
		assertEquals(34, new DPWallet(RuntimeEnvironment.getApplication()).getAmount(Currency.COINS)
				- new DPWallet(RuntimeEnvironment.getApplication()).getCoinsDefaultAmount());
	}

	static void frames(SurfaceGameView view, int count) {
		for (int i = 0; i < count; i++) {
			view.updateSurfaceView();
		}
	}

	static Gem[][] board(SurfaceGameView view) throws Exception {
		// The board is private, so it is read by reflection as a grid indexed [x][y].
		Field f = SurfaceGameView.class.getDeclaredField("board");
		f.setAccessible(true);
		return (Gem[][]) f.get(view);
	}

	static void touch(View view, int x, int y) {
		// One cell step is gemSize plus gemGapMultiplier. The touch lands at the centre of cell
		// (x, y), shifted right by twice the margin. With gemSize 50, a gap of 2 and a margin of
		// 10, cell (3, 0) maps to x = 20 + 3.5 × 52 = 202 and y = 26.
		float step = SurfaceGameView.gemSize + SurfaceGameView.gemGapMultiplier;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				SurfaceGameView.margin * 2 + (x + 0.5f) * step, (y + 0.5f) * step, 0));
	}
}
