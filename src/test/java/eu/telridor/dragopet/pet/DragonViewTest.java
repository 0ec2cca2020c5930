/*
 * Checks the pet screen's features apart from the care buttons: observer and soccer modes, camera
 * drag and zoom, screenshots, the daily reward, the dragon info dialog and pet trainer levels.
 * Each test builds a fresh DragonPetActivity through start() on top of a hatched baby dragon
 * stored by day. Results are read from the game's scene objects, from Robolectric shadows of
 * dialogs, toasts and the media scanner, or from stored values. Unlike DragonTest, the setup does
 * not store today's prize visit, so start() opens the daily reward dialog unless a test calls
 * setPrizeDayVisit first.
 */
package eu.telridor.dragopet.pet;

import static org.junit.Assert.*;
import static eu.telridor.dragopet.pet.PetTests.*;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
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
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.dragopet.achievements.Achievements;
import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.dialog.DialogDragonInfo;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.memory.DPUserScores;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.utilities.stats.DragonStats;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.wallet.Currency;
import min3d.vos.Number3d;

@RunWith(RobolectricTestRunner.class)
public class DragonViewTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private DragonPetActivity a;

	/**
	 * Runs before every test and leaves the daily reward due, which dailyRewardCreditsWhatItShows
	 * relies on.
	 */
	@Before
	public void babyDragonByDay() {
		afterSplash();
		DPSettGame.hatchEgg(ctx);
		DPUserScores.setAchievementsStatsCurrentTime(ctx);
		// its reward came with the hatching: the reward and trainer tests count only their own
		AchievementManager.setCompleted(ctx, Achievements.EGG_HATCH);
		night(ctx, 2, 3);
	}

	/**
	 * Builds and sets up a new activity, idles 100 ms, and keeps it in a for click and the
	 * assertions.
	 */
	private DragonPetActivity start() {
		a = Robolectric.buildActivity(DragonPetActivity.class).setup().get();
		idle(100);
		return a;
	}

	private void click(int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void observerModeAndSoccer() throws Exception {
		start();
		// Entering observer mode opens a dialog, which is dismissed before the walk is awaited.
		click(R.id.buttons_actions_free_mode_show);
		assertTrue(a.getGame().isObserverMode());
		ShadowDialog.getLatestDialog().dismiss();
		// the dragon thread sends the dragon on a walk
		assertTrue(await(() -> !"center".equals(a.getGame().getDragon().getLocation())));
		click(R.id.buttons_actions_free_mode_hide);
		assertFalse(a.getGame().isObserverMode());

		click(R.id.buttons_actions_soccer_show);
		// Showing and hiding soccer is checked only through the visibility of the ball item's
		// model.
		assertTrue(a.getGame().getBallItem().getModel().isVisible());
		click(R.id.buttons_actions_soccer_hide);
		assertFalse(a.getGame().getBallItem().getModel().isVisible());
	}

	@Test
	public void cameraDragAndZoom() throws Exception {
		start();
		// cam is the camera's own position object, so later reads see the camera move, while
		// before is a copy taken by clone.
		Number3d cam = a.scene.camera().position;
		Number3d before = cam.clone();
		View zoom = a.findViewById(R.id.button_zoom_minus);
		// Holding zoom minus for 300 ms zooms out, so the camera's distance to its target must
		// grow.
		touch(zoom, MotionEvent.ACTION_DOWN, 5, 5, SystemClock.uptimeMillis());
		Thread.sleep(300);
		touch(zoom, MotionEvent.ACTION_UP, 5, 5, SystemClock.uptimeMillis());
		assertTrue(cam.getDistanceFrom(a.scene.camera().target) > before.getDistanceFrom(a.scene.camera().target));

		before = cam.clone();
		View sceneView = a.findViewById(R.id.dragoSceneLayout);
		long t = SystemClock.uptimeMillis();
		// A 60 px drag to the right over 40 ms. The sleep and idle that follow give the camera
		// time to move before its x is compared with the copy.
		touch(sceneView, MotionEvent.ACTION_DOWN, 100, 100, t);
		touch(sceneView, MotionEvent.ACTION_MOVE, 160, 100, t + 20);
		touch(sceneView, MotionEvent.ACTION_UP, 160, 100, t + 40);
		Thread.sleep(300);
		idle(500);
		assertNotEquals(before.x, cam.x, 1e-3f);
	}

	@Test
	public void screenshotButtonTakesAPhoto() throws Exception {
		start();
		click(R.id.button_screenshot);
		// The success toast is awaited because the save ends later. The media scanner must then
		// have been given the external storage directory plus DPUtil.FILE_PATH.
		assertTrue(await(() -> ShadowToast.showedToast(a.getString(R.string.screenshot_success))));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(Environment.getExternalStorageDirectory() + DPUtil.FILE_PATH));
	}

	@Test
	public void dailyRewardCreditsWhatItShows() throws Exception {
		start();
		// No prize visit is stored, so the reward dialog is the latest one after start.
		Dialog reward = ShadowDialog.getLatestDialog();
		// The coins label holds " x " followed by the amount. For example, " x 312" parses to 312,
		// which must lie from 250 to 399, and the wallet must hold exactly 200 plus that amount.
		int coins = Integer.parseInt(((TextView) reward.findViewById(R.id.reward_coins_text_view)).getText().toString().replace(" x ", ""));
		assertTrue(coins >= 250 && coins < 400);
		assertEquals(200 + coins, new DPWallet(ctx, null).getAmount(Currency.COINS));
		reward.findViewById(R.id.close_button).performClick();
		a.finish();

		// not again the same day
		ShadowDialog.reset();
		start();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void dragonInfoShowsParamsItemsTrainerAndStats() throws Exception {
		// The prize visit is stored so that no reward dialog opens and the latest dialog is the
		// info one. Four kfc foods must then show in the chicken wing field.
		DPUserScores.setPrizeDayVisit(ctx);
		DPUserAmounts.setFoodKfc(ctx, 4);
		start();
		click(R.id.dragon_pet_params_layout);
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info instanceof DialogDragonInfo);
		info.findViewById(R.id.dialog_dragon_info_params_button).performClick();
		assertEquals(a.getString(R.string.baby_dragon), text(info, R.id.dialog_dragon_info_params_stadium_text));
		assertEquals("65.0%", text(info, R.id.dialog_dragon_info_params_hunger_text));
		assertTrue(text(info, R.id.dialog_dragon_info_params_height_text).endsWith(" m"));
		info.findViewById(R.id.dialog_dragon_info_params_back_button).performClick();
		info.findViewById(R.id.dialog_dragon_info_items_button).performClick();
		assertEquals("4", text(info, R.id.dialog_dragon_info_items_chicken_wing_text));
		info.findViewById(R.id.dialog_dragon_info_items_back_button).performClick();
		info.findViewById(R.id.dialog_dragon_info_pet_trainer_button).performClick();
		assertEquals(String.valueOf(PetTrainer.getLevel(ctx)), text(info, R.id.pet_trainer_level));
		info.findViewById(R.id.pet_trainer_back_button).performClick();
		// One available stat point is added before the stats page opens. The single plus click
		// therefore raises the value by exactly 1, leaves the plus button invisible, and the
		// dialog stays open.
		new DragonStats(a).addAvailables(1);
		info.findViewById(R.id.open_dragon_stats_button).performClick();
		String str = text(info, R.id.str_value_text);
		info.findViewById(R.id.str_button_plus).performClick();
		assertEquals(Integer.parseInt(str) + 1, Integer.parseInt(text(info, R.id.str_value_text)));
		assertEquals(View.INVISIBLE, info.findViewById(R.id.str_button_plus).getVisibility());
		assertTrue(info.isShowing());
	}

	@Test
	public void petTrainerLevelsUp() throws Exception {
		DPUserScores.setPrizeDayVisit(ctx);
		start();
		// 700 points reach level 1 with 100 left over, so level 1 costs 600, and the level-up
		// dialog names level 1.
		PetTrainer.update(a, 700);
		assertEquals(1, PetTrainer.getLevel(ctx));
		assertEquals(100, PetTrainer.getPoints(ctx));
		assertEquals(a.getString(R.string.pet_trainer_level_new, 1), text(ShadowDialog.getLatestDialog(), R.id.pet_trainer_levelup_message));
		// 100 + 574 = 674, one short of the 675 that level 2 needs, so the level stays 1.
		PetTrainer.update(a, 574);
		assertEquals(1, PetTrainer.getLevel(ctx));
		assertEquals(674, PetTrainer.getPoints(ctx));
		// 674 + 2026 = 2700 points, and 2700 - 675 - 1350 leaves 675 at level 3.
		PetTrainer.update(a, 2026); // 675 for level 2, 1350 for level 3, 675 left
		assertEquals(3, PetTrainer.getLevel(ctx));
		assertEquals(675, PetTrainer.getPoints(ctx));
	}

	/**
	 * Returns the text of the TextView with the given id inside dialog d.
	 */
	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}
}
