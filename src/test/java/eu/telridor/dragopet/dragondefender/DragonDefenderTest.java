/*
 * Robolectric tests that drive the dragon defender game with no frame thread: `open` builds the
 * activity and takes its private `game`, `stopFrames` stops the thread, and `step` advances the
 * game by calling `draw` on an off-screen canvas. The helpers `enemies`, `blob` and `shoot` work
 * on the game's private lists through reflection, so the tests can place blobs and fireballs
 * exactly where they need them. A separate `DragonDefenderMemory` on the activity's memory path
 * and skill version is used to set up upgrades and stats before a launch and to check what the
 * game saved afterwards. The tests cover a full round, aimed shooting, wall damage with shield and
 * flame, continue and repair, the start menu's shop, and backup restore.
 */
package eu.telridor.dragopet.dragondefender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.defender.Defender;
import eu.telridor.defender.DefenderActivity;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.components.UpgradeProvider;
import eu.telridor.defender.enums.DefenderSkills;
import eu.telridor.defender.game.DefenderGame;
import eu.telridor.defender.items.Bullet;
import eu.telridor.defender.items.Enemy;
import eu.telridor.dragopet.dragondefender.items.FireBall;
import eu.telridor.dragopet.dragondefender.items.RegularBlob;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.game.enums.GameState;
import eu.telridor.wallet.Currency;

@RunWith(RobolectricTestRunner.class)
public class DragonDefenderTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * A 320×480 ARGB bitmap gives `draw` a real canvas to paint each stepped frame on.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
	/**
	 * Built with `DragonDefender.MEM_PATH` and `SKILL_VERSION`; the tests rely on it reading and
	 * writing the same saved data as the activity, both before launch (upgrades) and after
	 * (scores).
	 */
	private final DragonDefenderMemory memory = new DragonDefenderMemory(context, DragonDefender.MEM_PATH,
			DragonDefender.SKILL_VERSION);
	private DragonDefender activity;
	private DefenderGame game;

	@Before
	public void silentMusic() {
		// Every data source gets an empty `MediaInfo`, so the shadow media player can prepare the
		// game's music without real files.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	// the game as the games book starts it, at its start menu
	private Dialog open() {
		// The activity is launched with the intent from `IntentHelper.getDragonDefender`, and the
		// dialog it shows first is returned as the start menu.
		activity = Robolectric.buildActivity(DragonDefender.class, IntentHelper.getDragonDefender(context)).setup().get();
		game = ReflectionHelpers.getField(activity, "game");
		return ShadowDialog.getLatestDialog();
	}

	// the frame thread is stopped: the test draws the frames itself
	private void stopFrames() throws InterruptedException {
		// `join(2000)` waits for the thread to end so that no frame runs in parallel with `step`.
		// It must be called again after every action that starts the game again: start, next
		// round, resume.
		game.stopThread();
		game.getThread().join(2000);
	}

	private void step(int frames) {
		for (int i = 0; i < frames; i++) {
			// Each `draw` call is taken as one game frame, so `step(n)` advances the game n
			// frames.
			game.draw(canvas);
		}
	}

	private List<Enemy> enemies() {
		// This is the game's own list, not a copy, so clearing it or adding to it changes what the
		// next frame updates.
		return ReflectionHelpers.getField(game, "enemies");
	}

	// a fireball of the dragon, right where the enemy is
	private void shoot(Enemy enemy) {
		List<Bullet> bullets = ReflectionHelpers.getField(game, "bullets");
		// The fireball is placed at the enemy's coordinates, so the next frame can find the
		// overlap. It uses the activity's bitmap manager and upgrade provider, so bought upgrades
		// apply to it.
		bullets.add(new FireBall((BitmapManager) ReflectionHelpers.getField(activity, "bitmapManager"),
				enemy.getX(), enemy.getY(), Defender.SCALE,
				90, (UpgradeProvider) ReflectionHelpers.getField(activity, "upgradeProvider")));
	}

	// a blob of this round at x, at the height of the dragon
	private Enemy blob(float x) {
		// Built for the game's current round and given the wall position, so it acts like a
		// spawned blob. The y value puts it at half the screen height.
		Enemy blob = new RegularBlob((BitmapManager) ReflectionHelpers.getField(activity, "bitmapManager"), x,
				DefenderActivity.scHeight / 2f, Defender.SCALE, wall(), game.getRound());
		enemies().add(blob);
		return blob;
	}

	private int wall() {
		// The wall lies at 15% of the screen width, rounded: on a 320-wide screen, 0.15 × 320 =
		// 48.
		return Math.round(0.15f * DefenderActivity.scWidth);
	}

	@Test
	public void aRoundShotDownThenEndedPaysAndSaves() throws Exception {
		Dialog menu = open();
		// Fresh memory means the start menu shows a best score of 0.
		assertEquals("0", text(menu, R.id.best_score_value));
		menu.findViewById(R.id.button_start).performClick();
		assertEquals(GameState.STARTED, game.getGameState());
		stopFrames();

		// ten waves, each shot down as it comes
		for (int i = 0; i < 3000 && game.getGameState() == GameState.STARTED; i++) {
			step(1);
			for (Enemy enemy : enemies()) {
				shoot(enemy);
			}
		}
		// Clearing all waves pauses the game on the between-rounds dialog with the round counter
		// already at 2; the two bosses destroyed come from this run.
		assertEquals(GameState.PAUSED, game.getGameState());
		assertEquals(2, game.getRound());
		assertEquals(2, game.getDestroyedBoss());
		int score = game.getScore(), coins = game.getCoins();
		assertTrue(score > 50 && coins > 4);
		assertEquals(String.valueOf(score), ((TextView) activity.findViewById(R.id.score_counter)).getText());
		Dialog next = ShadowDialog.getLatestDialog();
		// Nothing got through to the wall, so the repair costs 0.
		assertEquals("0", text(next, R.id.cost_counter));

		next.findViewById(R.id.button_end).performClick();
		assertEquals(GameState.END, game.getGameState());
		Dialog end = ShadowDialog.getLatestDialog();
		assertEquals(String.valueOf(score), text(end, R.id.score_counter));
		assertEquals(String.valueOf(score), text(end, R.id.best_score_counter));
		assertEquals(String.valueOf(coins), text(end, R.id.coins_counter));
		assertEquals(String.valueOf(game.getDestroyed()), text(end, R.id.destroyed_counter));
		// The coins earned in the round go into the wallet on top of its starting 200.
		assertEquals(200 + coins, new DPWallet(context).getAmount(Currency.COINS));
		assertEquals(score, memory.getBestScore());
		assertEquals(2, memory.getLastRound());
		assertEquals(2, memory.getHighestLevel());
		assertEquals(game.getDestroyed(), memory.getDestroyedEnemies());
		assertEquals(2, memory.getDestroyedBosses());

		// Next goes back to the start menu
		end.findViewById(R.id.button_next).performClick();
		// The best score just saved appears on the start menu that Next brings back.
		assertEquals(String.valueOf(score), text(ShadowDialog.getLatestDialog(), R.id.best_score_value));
	}

	@Test
	public void anAimedFireballKillsTheBlobItFliesAt() throws Exception {
		// three fireball frequency upgrades: the first shot leaves at once
		memory.setLevel(DragonDefender.SKILL_VERSION + DefenderSkills.BULLET_SPEED, 3);
		open().findViewById(R.id.button_start).performClick();
		stopFrames();
		step(1);
		// The first frame may spawn the round's blobs. Removing them leaves the aimed blob as the
		// only target, so the destroyed count can only come from it.
		enemies().clear();
		Enemy target = blob(0.6f * DefenderActivity.scWidth);

		View view = activity.findViewById(R.id.defender_view);
		// ACTION_DOWN at the blob's centre aims there and turns shooting on, as `canShoot` then
		// shows.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, target.getCx(), target.getCy(), 0));
		assertTrue(game.canShoot());
		for (int i = 0; i < 100 && game.getDestroyed() == 0; i++) {
			step(1);
		}
		assertTrue(target.isDead());
		assertTrue(game.getCreatedBullets() >= 1);
		// One regular blob killed gives a score of 5 and 1 coin.
		assertEquals(5, game.getScore());
		assertEquals(1, game.getCoins());
		// Lifting the finger stops shooting again.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, target.getCx(), target.getCy(), 0));
		assertFalse(game.canShoot());
	}

	@Test
	public void blobsAtTheWallHurtUnlessShieldedAndTheFlameBurnsThem() throws Exception {
		// one max health upgrade: 150
		memory.setLevel(DragonDefender.SKILL_VERSION + DefenderSkills.PLAYER_HEALTH, 1);
		open().findViewById(R.id.button_start).performClick();
		stopFrames();
		assertEquals(150, ((ProgressBar) activity.findViewById(R.id.progress_bar_health)).getMax());
		step(1);
		enemies().clear();
		// A blob placed right at the wall deals its damage on the next frame.
		Enemy first = blob(wall());
		step(1);
		assertEquals(150 - first.getDamage(), game.getPlayerHealth(), 0.001f);
		// it hits again only after its delay
		step(1);
		assertEquals(150 - first.getDamage(), game.getPlayerHealth(), 0.001f);

		// the shield costs 40 energy, one at a time, and keeps a new blob off
		activity.findViewById(R.id.button_shield).performClick();
		// The energy drops to 60 after a 40-energy shield, so it started at 100. The second click
		// changes nothing while a shield is active.
		assertEquals(60, game.getPlayerEnergy(), 0);
		activity.findViewById(R.id.button_shield).performClick();
		assertEquals(60, game.getPlayerEnergy(), 0);
		// The shield is already up when this blob arrives at the wall, so the health stays at 150
		// minus the first blob's damage.
		Enemy second = blob(wall());
		step(1);
		assertEquals(150 - first.getDamage(), game.getPlayerHealth(), 0.001f);

		// the flame costs 55 and sweeps across, burning both
		float energy = game.getPlayerEnergy();
		activity.findViewById(R.id.button_flame).performClick();
		assertEquals(energy - 55, game.getPlayerEnergy(), 0);
		activity.findViewById(R.id.button_flame).performClick();
		assertEquals(energy - 55, game.getPlayerEnergy(), 0);
		// The game's private `flame` goes back to null when the sweep is over, which ends the
		// loop; 200 frames bound it.
		for (int i = 0; i < 200 && ReflectionHelpers.getField(game, "flame") != null; i++) {
			step(1);
		}
		assertTrue(first.isDead() && second.isDead());
		// Burned blobs are dead and have also been removed from the enemy list.
		assertFalse(enemies().contains(first) || enemies().contains(second));
	}

	@Test
	public void continueRepairBetweenRoundsAndDefeat() throws Exception {
		// A saved last round of 3 offers Continue, and starting a new game asks for confirmation
		// first.
		memory.updateLastRound(3);
		memory.updateBestScore(1000);
		Dialog menu = open();
		// a new game after round 2 asks first
		menu.findViewById(R.id.button_start).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_no).performClick();
		assertEquals(GameState.NOT_STARTED, game.getGameState());
		menu.findViewById(R.id.button_continue).performClick();
		assertEquals(GameState.STARTED, game.getGameState());
		assertEquals(3, game.getRound());
		stopFrames();

		// the waves of the round are gone: the next round's dialog offers a repair
		step(1);
		enemies().clear();
		// With no enemies left and the wave counter at the maximum, the next frame ends round 3
		// and moves to the dialog for round 4.
		ReflectionHelpers.setField(game, "wave", game.getMaxWaves());
		game.setPlayerHealth(5);
		step(1);
		assertEquals(GameState.PAUSED, game.getGameState());
		assertEquals(4, game.getRound());
		Dialog next = ShadowDialog.getLatestDialog();
		// At 5 health the repair costs 209, which the 200 coins in the wallet do not cover, so the
		// first Repair changes neither the health nor the coins.
		assertEquals("209", text(next, R.id.cost_counter));
		next.findViewById(R.id.button_repair).performClick();
		assertEquals(5, game.getPlayerHealth(), 0);
		assertEquals(200, new DPWallet(context).getAmount(Currency.COINS));
		new DPWallet(context).add(Currency.COINS, 100);
		next.findViewById(R.id.button_repair).performClick();
		assertEquals(100, game.getPlayerHealth(), 0);
		// After adding 100 the wallet holds 300. The repair restores the health to 100 and leaves
		// 300 − 209 = 91 coins.
		assertEquals(91, new DPWallet(context).getAmount(Currency.COINS));
		next.findViewById(R.id.button_next_round).performClick();
		assertEquals(GameState.STARTED, game.getGameState());
		stopFrames();

		// Back pauses, Resume goes on
		activity.onBackPressed();
		assertEquals(GameState.PAUSED, game.getGameState());
		ShadowDialog.getLatestDialog().findViewById(R.id.button_resume).performClick();
		assertEquals(GameState.STARTED, game.getGameState());
		stopFrames();

		// the last health point is lost at the wall: game over, the better best score stays
		enemies().clear();
		// With 0.1 health, one blob at the wall ends the game on the next frame.
		game.setPlayerHealth(0.1f);
		blob(wall());
		step(1);
		assertEquals(GameState.END, game.getGameState());
		Dialog end = ShadowDialog.getLatestDialog();
		assertEquals("4", text(end, R.id.round_counter));
		// This run's score is below the saved 1000, so the best score shown and saved stays 1000,
		// while the last and highest round become 4.
		assertEquals("1000", text(end, R.id.best_score_counter));
		assertEquals(1000, memory.getBestScore());
		assertEquals(4, memory.getLastRound());
		assertEquals(4, memory.getHighestLevel());
	}

	@Test
	public void theStartMenuSellsSkillsAndShowsAchievementsAndHelp() throws Exception {
		Dialog menu = open();
		menu.findViewById(R.id.button_shop).performClick();
		Dialog shop = ShadowDialog.getLatestDialog();
		// The first row's flipper holds the seven skill items, and child 0 is fireball damage.
		ViewGroup row = (ViewGroup) ((ViewGroup) shop.findViewById(R.id.decorator_layout)).getChildAt(0);
		ViewFlipper skills = (ViewFlipper) row.findViewById(R.id.decorator_items_flipper);
		assertEquals(7, skills.getChildCount());
		// the first level of fireball damage costs the 200 coins there are, the next 250
		View damage = skills.getChildAt(0);
		// The buy takes all 200 coins and sets BULLET_DAMAGE to level 1. The price then shows 250,
		// so the second click cannot buy and the level stays 1.
		damage.findViewById(R.id.item_buy_button).performClick();
		assertEquals(1, memory.getLevel(DefenderSkills.BULLET_DAMAGE));
		assertEquals(0, new DPWallet(context).getAmount(Currency.COINS));
		assertEquals("250", ((TextView) damage.findViewById(R.id.item_price_value)).getText().toString());
		damage.findViewById(R.id.item_buy_button).performClick();
		assertEquals(1, memory.getLevel(DefenderSkills.BULLET_DAMAGE));
		shop.findViewById(R.id.button_back).performClick();
		assertFalse(shop.isShowing());

		menu.findViewById(R.id.button_achievements).performClick();
		Dialog achievements = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) achievements.findViewById(R.id.achievements_grid);
		// The grid shows every achievement the manager knows, and there is at least one.
		assertEquals(AchievementManager.getAchievements().size(), grid.getAdapter().getCount());
		assertTrue(grid.getAdapter().getCount() > 0);
		achievements.findViewById(R.id.button_back).performClick();

		menu.findViewById(R.id.button_help).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		help.findViewById(R.id.button_back).performClick();
		assertFalse(help.isShowing());
		assertTrue(menu.isShowing());
		// the game started next on this screen uses the bought level
		menu.findViewById(R.id.button_start).performClick();
		// The game started after buying reads the bought level, which gives a fireball damage of
		// 54. Its frame thread is stopped so the test leaves no running thread.
		assertEquals(54f, ((UpgradeProvider) ReflectionHelpers.getField(activity, "upgradeProvider")).getBulletDamage(), 0f);
		stopFrames();
	}

	@Test
	public void aRestoredBackupPutsEachScoreInItsPlace() {
		memory.updateBestScore(120);
		memory.updateCreatedBullets(300);
		memory.updateDestroyedBosses(2);
		memory.updateDestroyedEnemies(40);
		memory.updateHighestLevel(6);
		memory.updateLastRound(5);
		memory.setLevel(DragonDefender.SKILL_VERSION + DefenderSkills.BULLET_SPEED, 2);

		// A second memory under its own path, "restored", is filled only from the first one's
		// JSON, so each value checked below must have come through `getAsJsonElement` and
		// `restoreFromJsonElement`.
		DragonDefenderMemory restored = new DragonDefenderMemory(context, "restored", DragonDefender.SKILL_VERSION);
		restored.restoreFromJsonElement(memory.getAsJsonElement());
		assertEquals(120, restored.getBestScore());
		assertEquals(300, restored.getCreatedBullets());
		assertEquals(2, restored.getDestroyedBosses());
		assertEquals(40, restored.getDestroyedEnemies());
		assertEquals(6, restored.getHighestLevel());
		assertEquals(5, restored.getLastRound());
		assertEquals(2, restored.getLevel(DefenderSkills.BULLET_SPEED));
	}
}
