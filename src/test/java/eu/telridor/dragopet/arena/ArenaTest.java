/*
 * Checks the offline arena: action points and how they come back, the opponent menu, the wave
 * prize and the damage rule of an attack. Action points live in shared preferences and are read
 * through BattleTimer, which the tests reach through a static field. Because of that field, setUp
 * clears it before each test, and a test that rewrites the preferences partway through calls setUp
 * again first. actionsUsedMinutesAgo writes those preferences directly to simulate points spent
 * some minutes ago. The battle dragons in the damage test are built from the same data and differ
 * only in the stats the test sets.
 */
package eu.telridor.dragopet.arena;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ProgressBar;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import min3d.core.Scene;

import eu.telridor.dragopet.arena.activities.ArenaOffline;
import eu.telridor.dragopet.arena.activities.ArenaOfflineMenu;
import eu.telridor.dragopet.arena.components.BattleTimer;
import eu.telridor.dragopet.arena.data.BattleDragonData;
import eu.telridor.dragopet.arena.dragons.BabyBattleDragon;
import eu.telridor.dragopet.arena.dragons.BattleDragon;
import eu.telridor.dragopet.arena.events.red_family.RedFamilyEvent;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.wallet.Currency;

@RunWith(RobolectricTestRunner.class)
public class ArenaTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Field timer = BattleTimer.class.getDeclaredField("timer"); // the process-wide timer of an earlier test
		timer.setAccessible(true);
		// Clearing the static field before each test keeps the points read by the assertions tied
		// to the preferences this class writes.
		timer.set(null, null);
	}

	/**
	 * Stores a point count and a last-change time that many minutes back; e.g. (2, 3) means two
	 * points with the last change three minutes ago.
	 */
	private void actionsUsedMinutesAgo(int actions, int minutes) {
		app.getSharedPreferences("anaXXpathXX01", Context.MODE_MULTI_PROCESS).edit()
				.putInt("anaXXactXX01", actions)
				.putLong("anaXXtmeXX01", System.currentTimeMillis() - minutes * 60000L).commit();
	}

	@Test
	public void menuShowsActionPointsAndPickingAnOpponentStartsItsBattle() {
		ArenaMenu menu = Robolectric.buildActivity(ArenaMenu.class).setup().get();
		ShadowLooper.idleMainLooper();
		// With nothing stored yet, the bar shows 5, the most the menu shows in these tests.
		assertEquals(5, ((ProgressBar) menu.findViewById(R.id.progress_bar_actions)).getProgress());
		menu.findViewById(R.id.start_button).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(ArenaOfflineMenu.class.getName(), next.getComponent().getClassName());

		ArenaOfflineMenu offline = Robolectric.buildActivity(ArenaOfflineMenu.class, next).setup().get();
		GridView grid = (GridView) offline.findViewById(R.id.opponents_grid);
		assertEquals(4, grid.getAdapter().getCount());
		// Clicks the grid item at position 2 with id 2; no view is passed.
		grid.performItemClick(null, 2, 2);
		Intent battle = shadowOf(offline).getNextStartedActivity();
		assertEquals(ArenaOffline.class.getName(), battle.getComponent().getClassName());
		// Starting a battle passes the opponent's index and spends one point, 5 down to 4.
		assertEquals(2, battle.getIntExtra("opponentNr", -1));
		assertEquals(4, BattleTimer.getBattleTimer(app).getActions());

		offline.findViewById(R.id.wave_prize).performClick();
		// The wave prize dialog shows the 500 coins that
		// waveOfFourBeatenPaysItsPrizeAndStartsTheNext later checks in the wallet.
		assertEquals(" x 500", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.amount)).getText().toString());
	}

	@Test
	public void noBattleWithoutActionPointsNorAgainstABeatenOpponent() {
		// Zero points, spent one minute ago: too soon for a point to return, so clicking an
		// opponent must be refused with a toast.
		actionsUsedMinutesAgo(0, 1);
		ArenaOfflineMenu offline = Robolectric.buildActivity(ArenaOfflineMenu.class).setup().get();
		GridView grid = (GridView) offline.findViewById(R.id.opponents_grid);
		grid.performItemClick(null, 0, 0);
		assertNull(shadowOf(offline).getNextStartedActivity());
		assertEquals("Not enough action points", ShadowToast.getTextOfLatestToast());

		// Opponent 1 is marked beaten and the points are full, so the only reason left to refuse
		// the click is the earlier win.
		new RedFamilyEvent(offline).setDefeated(offline, 1);
		actionsUsedMinutesAgo(5, 1);
		offline = Robolectric.buildActivity(ArenaOfflineMenu.class).setup().get();
		((GridView) offline.findViewById(R.id.opponents_grid)).performItemClick(null, 1, 1);
		assertNull(shadowOf(offline).getNextStartedActivity());
		// The refused click spends no point.
		assertEquals(5, BattleTimer.getBattleTimer(app).getActions());
	}

	@Test
	public void actionPointsComeBackOneEverySevenMinutes() {
		// Two points, three minutes after the last change: with a point every seven minutes the
		// next one is about four minutes away, so the timer reads 3:xx or 4:00.
		actionsUsedMinutesAgo(2, 3);
		ArenaMenu menu = Robolectric.buildActivity(ArenaMenu.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(2, ((ProgressBar) menu.findViewById(R.id.progress_bar_actions)).getProgress());
		String next = ((TextView) menu.findViewById(R.id.arena_actions_timer)).getText().toString();
		assertTrue(next, next.matches("3:[0-5][0-9]|4:00"));

		setUpQuietly();
		// Fifteen minutes hold two full seven-minute periods, so two points return: 2 + 2 = 4.
		actionsUsedMinutesAgo(2, 15);
		menu = Robolectric.buildActivity(ArenaMenu.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(4, ((ProgressBar) menu.findViewById(R.id.progress_bar_actions)).getProgress());

		setUpQuietly();
		actionsUsedMinutesAgo(4, 60);
		// Sixty minutes would return far more than one point, yet the count read here is still the
		// stored 4; it moves only once validateStats runs, and then stops at 5.
		assertEquals(4, BattleTimer.getBattleTimer(app).getActions());
		BattleTimer.getBattleTimer(app).validateStats();
		assertEquals(5, BattleTimer.getBattleTimer(app).getActions());
	}

	@Test
	public void waveOfFourBeatenPaysItsPrizeAndStartsTheNext() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		int coins = new DPWallet(activity).getAmount(Currency.COINS);
		RedFamilyEvent event = new RedFamilyEvent(activity);
		// Beating three of the wave's four opponents keeps the wave number at 1.
		for (int opponent = 0; opponent < 3; opponent++) {
			event.setDefeated(activity, opponent);
		}
		assertEquals(1, event.getCurrentWaveNr());
		// The fourth win completes the wave: it pays 500 coins, moves to wave 2 and clears every
		// defeat flag for the new wave.
		event.setDefeated(activity, 3);
		assertEquals(coins + 500, new DPWallet(activity).getAmount(Currency.COINS));
		assertEquals(2, event.getCurrentWaveNr());
		assertFalse(new RedFamilyEvent(activity).getShortDragonDescription(3).isDefeated());
		assertEquals(activity.getString(R.string.wave_nr_completed, 1),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
		// The new wave's opponents are stronger: opponent 0 now has 22 ATK.
		assertEquals(22, new RedFamilyEvent(activity).getFullDragonDescription(0).getAtk()); // the next wave is harder
	}

	@Test
	public void attackSpendsAtMostTenAndDefenceTakesTheBlowFirst() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		BattleDragon attacker = new BabyBattleDragon(activity, new Scene(), dragonData(), 1);
		BattleDragon defender = new BabyBattleDragon(activity, new Scene(), dragonData(), 2);
		// The attacker has more ATK than one attack spends, so the cap of ten per attack is
		// tested.
		attacker.setAtk(15);
		defender.setDef(4);
		defender.setLife(50);
		attacker.attack(defender); // 10: 4 on defence, 6 on life
		assertEquals(5, attacker.getAtk());
		assertEquals(0, defender.getDef());
		assertEquals(44, defender.getLife());
		// Only 5 ATK are left; with defence already at 0, all of it comes off life: 44 - 5 = 39.
		attacker.attack(defender); // the last 5
		attacker.attack(defender); // nothing left
		assertEquals(0, attacker.getAtk());
		assertEquals(39, defender.getLife());

		attacker.setAtk(10);
		// Defence larger than the blow takes all of it: 25 - 10 = 15, and life stays at 39.
		defender.setDef(25);
		attacker.attack(defender);
		assertEquals(15, defender.getDef());
		assertEquals(39, defender.getLife());
	}

	private static BattleDragonData dragonData() {
		// Both dragons share this data; the stats the test sets afterwards are the ones that
		// matter.
		return new BattleDragonData("Tiny", 1, DragonStadium.BABY, 1, 2f, 0xffff0000, 0xff00ff00);
	}

	/**
	 * Lets a test call setUp again between preference rewrites without declaring its checked
	 * exception.
	 */
	private void setUpQuietly() {
		try {
			setUp();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
