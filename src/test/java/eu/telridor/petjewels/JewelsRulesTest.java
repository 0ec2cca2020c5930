/*
 * Robolectric tests of the game's rules, run on a real GameActivity. Before each test, startGame
 * dismisses the objectives dialog, pauses the surface view and repaints the shared 9x9 board in
 * three colours, so every test starts from a known position. Each test then acts through the
 * helpers touch and frames imported from JewelsGameTest. It checks the board, the score, the
 * view's counters, the level text, the clock or the end dialog.
 */
package eu.telridor.petjewels;

import static eu.telridor.petjewels.JewelsGameTest.board;
import static eu.telridor.petjewels.JewelsGameTest.frames;
import static eu.telridor.petjewels.JewelsGameTest.touch;
import static org.junit.Assert.*;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Vector;

import eu.telridor.dragopet.xmass.R;
import eu.telridor.petjewels.activities.GameActivity;
import eu.telridor.petjewels.base.components.GemShift;
import eu.telridor.petjewels.base.utils.Checker;
import eu.telridor.petjewels.surface.SurfaceGameView;
import eu.telridor.petjewels.system.Config.State;
import eu.telridor.petjewels.system.Gem;
import eu.telridor.petjewels.system.MissionConfig;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCanvasSurfaceView.class)
public class JewelsRulesTest {

	private GameActivity game;
	private SurfaceGameView view;
	private Gem[][] board;

	@Before
	public void startGame() throws Exception {
		// Gives every sound source a default MediaInfo so that the shadow player can load the
		// game's sounds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Runs the work posted to the main thread, which includes showing the objectives dialog
		// read on the next line.
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_game_objectives_start_button).performClick();
		view = (SurfaceGameView) game.findViewById(R.id.game_view);
		// From here on, only the frames calls in each test move the game forward.
		view.SurfaceGameView_OnPause();
		// board holds the view's gem array as it is now; destroyerAndBombs fetches it again after
		// moves so that its later edits land on the array in play.
		board = board(view);
		// three colours in diagonals: no line of three and no move that makes one
		for (int x = 0; x < 9; x++) {
			for (int y = 0; y < 9; y++) {
				// Row 0 reads 0 1 2 0 1 2..., and any three neighbours in a row or column hold all
				// three colours. Each colour fills 27 of the 81 cells.
				board[x][y].setType((x + y) % 3).setTimeBonus(false);
			}
		}
	}

	private Vector<GemShift> moves() {
		MissionConfig c = game.getConfig();
		// Uses the same fixed arguments as the createBoard call below, so both work under the same
		// board rules.
		return Checker.findPossibleMoves(board, c.getTiles(), c.getBreakables(), c.getCages(), 30, 0, 2, 9, 9, 6);
	}

	@Test
	public void checkerFindsPossibleMovesAndBuildsBoardsWithoutLines() {
		assertTrue(moves().isEmpty());
		board[1][0].setType(0); // 0 0 2 0: moving the last 0 left makes a line
		boolean found = false;
		for (GemShift move : moves()) {
			// Only a move listed from x=3 to x=2 on row 0 counts; one listed the other way round
			// would not.
			found |= move.getSrcX() == 3 && move.getSrcY() == 0 && move.getDestX() == 2 && move.getDestY() == 0;
		}
		assertTrue(found);

		for (Gem[] column : board) {
			for (Gem gem : column) {
				// A board of a single colour is full of lines, so createBoard has to rebuild all
				// of it.
				gem.setType(4);
			}
		}
		MissionConfig c = game.getConfig();
		Checker.createBoard(view, board, c.getTiles(), c.getBreakables(), c.getCages(), 30, 0, 2, 9, 9, 6, true, true);
		for (int x = 0; x < 9; x++) {
			// y stops at 6 so that y + 2 is at most 8 and stays inside the 9x9 board.
			for (int y = 0; y < 7; y++) {
				int type = board[x][y].getType();
				assertFalse(type == board[x][y + 1].getType() && type == board[x][y + 2].getType());
				// Swapping the indices checks the rows with the same loop that checked the
				// columns.
				assertFalse(type == board[y][x].getType() && type == board[y + 1][x].getType() && type == board[y + 2][x].getType());
			}
		}
		// The rebuilt board must also leave at least one move.
		assertFalse(moves().isEmpty());
	}

	@Test
	public void destroyerAndBombs() throws Exception {
		// a colour destroyer beside two gems of its colour number (30 % 7 == 2) is no match
		board[0][8].setType(2);
		board[1][8].setType(2);
		board[2][8].setType(30);
		// Row 8 now reads 2 2 30 1. Colour 1 still counts 27: the 1 at (2,8) is lost and one is
		// gained at (3,8).
		board[3][8].setType(1);
		assertFalse(view.checkBoard());
		assertEquals(30, board[2][8].getType());

		// swapped with a gem, it clears every gem of that colour
		touch(view, 2, 8);
		touch(view, 3, 8);
		assertEquals(1, view.getDestroyersCount());
		frames(view, 300);
		assertTrue(view.getScore() >= 27 * 10); // the 27 gems of colour 1 are gone

		// a tapped horizontal bomb clears its row
		board(view)[4][4].setType(32);
		// Score taken before the tap, so that only the row's 9 gems are counted.
		int score = view.getScore();
		touch(view, 4, 4);
		frames(view, 300);
		assertEquals(1, view.getHorizontalExplosives());
		assertTrue(view.getScore() >= score + 9 * 10);

		// swapped with a bomb, it makes the gems of the bomb's colour (31 % 7 == 3) explosive, and they all detonate
		board = board(view);
		board[0][0].setType(3);
		board[6][6].setType(3);
		board[4][8].setType(30);
		board[5][8].setType(31);
		touch(view, 4, 8);
		touch(view, 5, 8);
		frames(view, 1000);
		for (Gem[] column : board) {
			for (Gem gem : column) {
				assertFalse(gem.getType() >= 7 && gem.getType() < 28);
			}
		}
	}

	@Test
	public void gameEndsWhenTheTimeIsOut() throws Exception {
		Field start = SurfaceGameView.class.getDeclaredField("timerStart");
		start.setAccessible(true);
		// Moves the timer's start 31 seconds into the past, beyond the 30-second game.
		start.setLong(view, System.currentTimeMillis() - 31000);
		frames(view, 1);
		// Lets the end dialog, posted to the main thread, be shown.
		ShadowLooper.idleMainLooper();
		assertEquals(State.FINISHED, view.getGameState());
		// Only the mission-completed dialog has this try-again button.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_game_mission_completed_try_again_button));
	}

	@Test
	public void swapWithoutLineGoesBack() {
		touch(view, 0, 0);
		// (0,0)=0 swapped with (1,0)=1 gives 1 0 2 on row 0, which is no line.
		touch(view, 1, 0);
		frames(view, 100);
		assertEquals(0, board[0][0].getType());
		assertEquals(1, board[1][0].getType());
		assertEquals(0, view.getScore());
		// The swap still counts even though it is undone.
		assertEquals(1, view.getSwapCount());
	}

	@Test
	public void clearedLineRaisesTheLevelAtTheJewelMathLimitsAndItsClockGivesTime() throws Exception {
		// A real wait, because the timer measures wall-clock time from System.currentTimeMillis.
		Thread.sleep(4000); // four seconds of the thirty are gone
		view.setScore(2990); // limits: 1000 for level 1, 3000 for level 2, 6000 for level 3
		board[0][0].setTimeBonus(true);
		board[0][0].setType(5);
		board[1][0].setType(5);
		// Row 0 reads 5 5 2 5. Swapping x=2 and x=3 makes 5 5 5 at x=0..2, and this line holds the
		// clock gem.
		board[3][0].setType(5);
		touch(view, 2, 0);
		touch(view, 3, 0);
		frames(view, 300);
		ShadowLooper.idleMainLooper();
		// Clearing at least 3 gems lifts 2990 past 3000, which gives level 3, while the score
		// stays below the 6000 that would give level 4.
		assertTrue(view.getScore() < 6000);
		assertEquals("3", ((TextView) game.findViewById(R.id.game_level_text)).getText().toString());
		assertEquals(3, view.getGameStats().getLevel());
		String time = ((TextView) game.findViewById(R.id.time_counter)).getText().toString();
		// 30 − 4 + 5 = 31 is capped at 30. It shows 0:29 if one more second has passed.
		assertTrue(time, time.matches("0:(29|30)")); // the clock's 5 s, up to the full time
	}
}
