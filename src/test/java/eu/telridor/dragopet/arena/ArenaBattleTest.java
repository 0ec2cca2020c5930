/*
 * Plays one offline arena battle against opponent 0 by driving the jewels view by hand instead of
 * through its own render loop. The test sets a fixed board, swaps two gems with two touches to
 * make one match, and steps frames until the match has raised the attack counter. It then raises
 * attack to a winning value, moves the round timer past its end and waits for the battle summary
 * dialog. Finally it checks that the win is recorded by the red family event, the offline counters
 * and the dragon's experience.
 */
package eu.telridor.dragopet.arena;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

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
import java.util.concurrent.TimeUnit;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.arena.activities.ArenaOffline;
import eu.telridor.dragopet.arena.events.red_family.RedFamilyEvent;
import eu.telridor.dragopet.arena.jewels.core.JewelsView;
import eu.telridor.dragopet.arena.stats.OfflineCounters;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.stats.DragonStats;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.petjewels.ShadowCanvasSurfaceView;
import eu.telridor.petjewels.system.Gem;

// ArenaOffline ends the process in onDestroy: the test never destroys it.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowCanvasSurfaceView.class, ShadowCanvasSurfaceView.GL.class})
public class ArenaBattleTest {

	@Test
	public void battleWonMarksTheOpponentBeaten() throws Exception {
		// ShadowMediaPlayer needs media info for every data source it is given; returning an empty
		// one for any source lets the arena's players be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ArenaOffline arena = Robolectric.buildActivity(ArenaOffline.class,
				IntentHelper.getArenaIntent(RuntimeEnvironment.getApplication()).putExtra("opponentNr", 0))
				.setup().get();
		ShadowLooper.idleMainLooper(); // the 3D scene is built
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // 3, 2, 1: the jewels round starts
		JewelsView jewels = (JewelsView) arena.findViewById(R.id.jewels_view);
		jewels.SurfaceGameView_OnPause(); // the test draws the frames itself
		for (int type = 0; type < 28; type++) { // a bomb swapped with a destroyer makes types 7 to 27
			assertNotNull("gem " + type, DPBitmaps.bitmapManager.getGems()[type]);
		}

		// The board is read by reflection; it is 9 by 9 and indexed [x][y].
		Gem[][] board = (Gem[][]) field(jewels, "board");
		for (int x = 0; x < 9; x++) {
			for (int y = 0; y < 9; y++) {
				// A checkerboard of types 3 and 4 holds no three alike in any row or column, so
				// the only match is the one the test builds next.
				board[x][y].setType((x + y) % 2 == 0 ? 3 : 4);
			}
		}
		// Row 0 becomes 1, 1, 3, 1, 4, and swapping cells 2 and 3 gives 1, 1, 1, 3, 3: three 1s
		// match, while the moved 3 only makes pairs, with (4,0) and with (3,1).
		board[0][0].setType(1);
		board[1][0].setType(1);
		board[3][0].setType(1);
		touch(jewels, 2, 0);
		touch(jewels, 3, 0);
		for (int i = 0; i < 300; i++) {
			// With drawing paused, each call advances the game by one frame; 300 frames leave room
			// for the swap and match animations to end.
			jewels.updateView();
		}
		assertTrue(jewels.getBattleStats().getAtk() >= 3);
		// The mini counter is updated from the main thread, so queued work is run before its text
		// is compared.
		ShadowLooper.idleMainLooper();
		assertEquals(String.valueOf(jewels.getBattleStats().getAtk()),
				((TextView) arena.findViewById(R.id.mini_counter_atk)).getText().toString());

		while (jewels.getBattleStats().getAtk() < 60) {
			jewels.getBattleStats().updateAtk(); // the rest of a good round: 60 ATK beat Tiny's 10 DEF and 50 life
		}
		Field start = JewelsView.class.getDeclaredField("timerStart");
		start.setAccessible(true);
		start.setLong(jewels, System.currentTimeMillis() - 26000); // the 25 s of the round are over
		jewels.updateView();

		TextView summary = null;
		// Waits up to 200 rounds of 300 ms of looper time (60 s) for a dialog that holds the
		// battle summary.
		for (int i = 0; i < 200 && summary == null; i++) {
			ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
			Dialog dialog = ShadowDialog.getLatestDialog();
			summary = dialog == null ? null : (TextView) dialog.findViewById(R.id.battle_summary);
		}
		assertEquals(arena.getString(R.string.you_won), summary.getText().toString());
		// Only opponent 0, the one fought, is marked defeated.
		assertTrue(new RedFamilyEvent(arena).getShortDragonDescription(0).isDefeated());
		assertFalse(new RedFamilyEvent(arena).getShortDragonDescription(1).isDefeated());
		assertEquals(1, new OfflineCounters(arena).getVictories());
		// The win alone has granted 150 experience.
		assertEquals(150, new DragonStats(arena).getExp());
		new DragonStats(arena).update(910); // 500 for level 2, 560 left: short of level 3's 580
		assertEquals(2, new DragonStats(arena).getLevel());
		assertEquals(560, new DragonStats(arena).getExp());
	}

	// getDeclaredField looks only at the runtime class of the object, not at its superclasses.
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static void touch(JewelsView view, int x, int y) {
		// One cell is the gem size, cut to a whole number, plus the gap; x is shifted by twice the
		// margin and y not at all, so the touch lands on the centre of cell (x, y), e.g. (2, 0) is
		// at 2 × margin + 2.5 × step, 0.5 × step.
		float step = (int) JewelsView.gemSize + JewelsView.gemGapMultiplier;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				JewelsView.margin * 2 + (x + 0.5f) * step, (y + 0.5f) * step, 0));
	}
}
