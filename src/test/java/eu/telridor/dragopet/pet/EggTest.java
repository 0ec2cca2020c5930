/*
 * Covers the egg stage under Robolectric, from the loader through hatching to the baby dragon
 * screen, along with the egg screen's controls, dialogs, music and game-over path. The setup
 * stores a new egg. Tests then change egg values such as temperature or hatch time, build
 * EggPetActivity, and move time on with idle or a GameReceiver time broadcast. Each started
 * activity is read from the shadow of the activity that started it and is built by hand from that
 * intent, so every screen in the chain runs with what the one before it passed on.
 */
package eu.telridor.dragopet.pet;

import static org.junit.Assert.*;
import static eu.telridor.dragopet.pet.PetTests.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.activity.DragonPetLoaderActivity;
import eu.telridor.dragopet.activity.EggLoaderActivity;
import eu.telridor.dragopet.activity.EggPetActivity;
import eu.telridor.dragopet.activity.GameOverActivity;
import eu.telridor.dragopet.game.dragons.BabyDragon;
import eu.telridor.dragopet.memory.DPSettEgg;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.receiver.GameReceiver;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.xmass.R;

@RunWith(RobolectricTestRunner.class)
public class EggTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void newEgg() {
		// Every test starts from a stored new egg.
		DPSettGame.eggValue(ctx, true);
	}

	@Test
	public void warmEggHatchesIntoBabyDragon() throws Exception {
		// Temperature 23 and hatch time 2 let the egg hatch within the test: one time broadcast
		// lowers the hatch time to 1, and 10 s of idling finishes it.
		DPSettEgg.setTemperature(ctx, 23);
		DPSettEgg.setHatchTime(ctx, 2);
		EggLoaderActivity loader = Robolectric.buildActivity(EggLoaderActivity.class).setup().get();
		// The loader's service start is checked first, and nextStarted then gives the intent for
		// the egg screen.
		assertEquals(DragoPetService.class.getName(), shadowOf(loader).getNextStartedService().getComponent().getClassName());
		Intent eggIntent = nextStarted(loader);
		assertEquals(EggPetActivity.class.getName(), eggIntent.getComponent().getClassName());

		EggPetActivity eggActivity = Robolectric.buildActivity(EggPetActivity.class, eggIntent).setup().get();
		// The broadcast carries GameReceiver's time action and is addressed to GameReceiver's
		// class.
		ctx.sendBroadcast(new Intent(GameReceiver.ACTION_TIME).setClass(ctx, GameReceiver.class));
		idle(1000);
		assertEquals(1, DPSettEgg.getHatchTime(ctx));
		idle(10000);
		// the egg grew to its full size and hatched
		assertEquals(0.35f + 59 * 0.0058333334f, eggActivity.getMainModel().scale().x, 1e-4f);
		assertTrue(DPSettGame.hasDragon(ctx));
		assertFalse(DPSettGame.hasEgg(ctx));
		// Hatching stores a dragon, drops the egg and starts DragonPetLoaderActivity, whose intent
		// is used to build the loader and, through it, the dragon screen.
		Intent loaderIntent = shadowOf(eggActivity).getNextStartedActivity();
		assertEquals(DragonPetLoaderActivity.class.getName(), loaderIntent.getComponent().getClassName());

		Activity dragonLoader = Robolectric.buildActivity(DragonPetLoaderActivity.class, loaderIntent).setup().get();
		Intent dragonIntent = nextStarted(dragonLoader);
		DragonPetActivity dragonActivity = Robolectric.buildActivity(DragonPetActivity.class, dragonIntent).setup().get();
		idle(1000);
		assertTrue(dragonActivity.getGame().getDragon() instanceof BabyDragon);
	}

	@Test
	public void ovenAndFanTurnEachOtherOff() {
		EggPetActivity a = Robolectric.buildActivity(EggPetActivity.class).setup().get();
		idle(4000);
		// The oven and the fan exclude each other: a decrease click shows the fan and hides the
		// oven, and a second decrease click turns the fan off.
		a.findViewById(R.id.temperatureIncreaseButton).performClick();
		assertTrue(DPSettEgg.isOvenVisible(ctx));
		a.findViewById(R.id.temperatureDecreaseButton).performClick();
		assertTrue(DPSettEgg.isFanVisible(ctx));
		assertFalse(DPSettEgg.isOvenVisible(ctx));
		a.findViewById(R.id.temperatureDecreaseButton).performClick();
		assertFalse(DPSettEgg.isFanVisible(ctx));
	}

	@Test
	public void welcomeOnceAndBarsOpenEggInfo() {
		// Temperature 21 is stored so that the info dialog's temperature text can be checked for
		// it.
		DPSettEgg.setTemperature(ctx, 21);
		EggPetActivity a = Robolectric.buildActivity(EggPetActivity.class).setup().get();
		Dialog welcome = ShadowDialog.getLatestDialog();
		// The welcome dialog is the latest dialog after setup and closes on its ok button.
		welcome.findViewById(R.id.dialog_info_egg_ok_button).performClick();
		assertFalse(welcome.isShowing());

		// Clicking the temperature bar's layout opens the egg info dialog.
		a.findViewById(R.id.progress_bar_temperature_layout).performClick();
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info.isShowing());
		assertTrue(((TextView) info.findViewById(R.id.statTempVal)).getText().toString().contains("21"));

		// The reset clears the recorded dialogs, so a null latest dialog after the second build
		// shows that the welcome does not open again.
		ShadowDialog.reset();
		Robolectric.buildActivity(EggPetActivity.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void cameraSavesScreenshot() throws Exception {
		EggPetActivity a = Robolectric.buildActivity(EggPetActivity.class).setup().get();
		// The egg screen idles 1 s before the camera click. The success toast is awaited because
		// the save ends later.
		idle(1000);
		a.findViewById(R.id.cameraButton).performClick();
		assertTrue(await(() -> ShadowToast.showedToast(a.getString(R.string.screenshot_success))));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(Environment.getExternalStorageDirectory() + DPUtil.FILE_PATH));
	}

	@Test
	public void eggMusicPausesWithTheScreen() {
		// Every media source gets a 1000 ms duration and no preparation delay, so shadow players
		// can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		DPResources.loadSfxSettings(ctx);
		DPResources.musicGame1 = null; // as after a process restart straight into the egg
		// Building the egg screen must create and start musicGame1 itself, and pausing the
		// controller must pause it.
		ActivityController<EggPetActivity> c = Robolectric.buildActivity(EggPetActivity.class).setup();
		assertTrue(DPResources.musicGame1.isPlaying());
		c.pause();
		assertFalse(DPResources.musicGame1.isPlaying());
	}

	@Test
	public void backMenuBackFinishes() {
		EggPetActivity a = Robolectric.buildActivity(EggPetActivity.class).setup().get();
		// Back opens a back menu dialog, and that dialog's back button finishes the egg screen.
		a.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_back_menu_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void frozenEggEndsInGameOverThatResetsTheGame() {
		// A stored frozen egg makes the egg screen start GameOverActivity within 6 s of idling.
		// Game over then clears the pet and the frozen flag and shows the fail_frozen image.
		DPSettGame.makeEggFrozen(ctx);
		EggPetActivity a = Robolectric.buildActivity(EggPetActivity.class).setup().get();
		idle(6000);
		Intent over = shadowOf(a).getNextStartedActivity();
		assertEquals(GameOverActivity.class.getName(), over.getComponent().getClassName());
		GameOverActivity g = Robolectric.buildActivity(GameOverActivity.class, over).setup().get();
		assertFalse(DPSettGame.hasPet(ctx));
		assertFalse(DPSettGame.isEggFrozen(ctx));
		assertEquals(R.drawable.fail_frozen, shadowOf(g.findViewById(R.id.game_over_image).getBackground()).getCreatedFromResId());
	}

	@Test
	public void eggMorphsAsHatchTimeRunsDown() {
		// With hatch time 9, the egg model's first texture must be egg3 after 4 s of idling.
		DPSettEgg.setHatchTime(ctx, 9);
		EggPetActivity a = Robolectric.buildActivity(EggPetActivity.class).setup().get();
		idle(4000);
		assertEquals("egg3", a.getMainModel().textures().get(0).textureId);
	}
}
