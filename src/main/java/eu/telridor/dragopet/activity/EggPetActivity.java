/*
 * Runs the egg stage of the pet game: a 3D scene with the egg, a seasonal world, and an oven or a
 * fan that the player toggles with two buttons, plus bars for hatch time and temperature. onCreate
 * binds views and reads the frozen and boiled flags, and onResume creates the EggThread and loads
 * stored values. initScene builds the world and egg and starts the thread, while updateScene loads
 * oven or fan models on request, switches day and night, and starts the game-over countdown.
 * Button handlers and updateScene share the loadingRequest, loadOven and loadFan flags, and oven
 * and fan visibility persist through DPSettEgg.
 */
package eu.telridor.dragopet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import eu.telridor.PetUtils;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.activity.pet.PetActivity;
import eu.telridor.dragopet.components.Item;
import eu.telridor.dragopet.components.Vector3;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.game.Egg;
import eu.telridor.dragopet.game.world.SummerWorld;
import eu.telridor.dragopet.game.world.WinterWorld;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.game.world.WorldDesc;
import eu.telridor.dragopet.game.world.loaders.SummerBitmaps;
import eu.telridor.dragopet.game.world.loaders.WinterBitmaps;
import eu.telridor.dragopet.memory.DPSettEgg;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.notifications.NotificationProvider;
import eu.telridor.dragopet.thread.EggThread;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.view.TemperatureProgressBar;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.DUtilsSfx;

import min3d.animation.AnimationObject3d;
import min3d.core.Renderer;

public class EggPetActivity extends PetActivity {

	/**
	 * Name of the private preferences file that holds only the one-time welcome-dialog flag.
	 */
	public static final String EGG_DIALOGS_PATH = "dp_egg_dialogs_01";
	/**
	 * Static so its value outlives this instance; onCreate reloads it from DPSettGame, and while
	 * it or isBoiled is true, updateScene starts the game-over countdown.
	 */
	public static boolean isFrozen = false;
	public static boolean isBoiled = false;
	private int hatchTime, temperature;
	private TemperatureProgressBar temperatureProgressBar = null;
	private ProgressBar timeProgressBar = null;
	private ViewGroup temperatureBars = null, hatchTimeBars = null;
	private Button increaseTemperatureButton = null, decreaseTemperatureButton = null;
	/**
	 * Shared by makePhoto and ScreenShotRunnable; the runnable dismisses it and sets it to null
	 * when the capture sequence ends.
	 */
	private ProgressDialog progressDialog = null;
	private Egg egg = null;
	private EggThread eggThread = null;
	private Item oven = null, fan_part1 = null, fan_part2 = null;
	private World world = null;
	private GameOverRunnable gameOverRunnable = null;
	/**
	 * loadingRequest stays true until loadObjects runs once with both sub-flags false; e.g. with
	 * oven and fan both requested, the first call loads the oven, the second the fan, the third
	 * clears the request.
	 */
	private boolean loadingRequest = false, loadOven = false, loadFan = false;
	private WorldDesc worldDesc = null;

	/**
	 * Serves the camera button and both bar layouts; tapping either bar opens the same egg info
	 * dialog.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			Helper.playButtonFeedback();
			final int viewId = view.getId();
			vibrator.vibrate(18);
			if (viewId == R.id.cameraButton) {
				makePhoto();
			}
			if (viewId == R.id.progress_bar_temperature_layout) {
				DialogHelper.openEggInfoDialog(EggPetActivity.this);
			}
			if (viewId == R.id.progress_bar_hatch_time_layout) {
				DialogHelper.openEggInfoDialog(EggPetActivity.this);
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isBoiled = DPSettGame.isEggBoiled(getApplicationContext());
		isFrozen = DPSettGame.isEggFrozen(getApplicationContext());
		initProgressBars();
		initButtons();
		NotificationProvider.update(getApplicationContext());
		// A fresh instance starts with no countdown, so initGameOverRunnable will build a new one.
		gameOverRunnable = null;
	}

	@Override
	protected void onCreateSetContentView() {
		super.onCreateSetContentView();
		// Shows the welcome dialog while the stored flag is true; showDialogWelcome stores false,
		// so it normally appears once.
		if (canShowDialogWelcome(this)) {
			showDialogWelcome();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new thread on every resume because onPause stops the previous one; loadGame starts
		// this instance.
		eggThread = new EggThread(this);
		initValues();
		// Restarts a countdown that onPause interrupted, keeping the time it had already counted.
		if (gameOverRunnable != null) {
			gameOverRunnable.resume();
		}
		// The returned player replaces DPResources.musicGame1, and the previous one is passed in
		// for reuse.
		DPResources.musicGame1 = DUtilsSfx.playMusic(this, "music/music_1.mp3", true, DPResources.musicGame1, DPResources.volumeMusic, DPResources.isMusicEnabled);
	}

	private void showDialogWelcome() {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(R.layout.dialog_info_egg);
		dialog.show();
		dialog.findViewById(R.id.dialog_info_egg_ok_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Helper.playButtonFeedback();
				dialog.dismiss();
			}
		});

		// The flag is cleared after the dialog is shown, and a failed write is only logged,
		// leaving the dialog to show again next time.
		try {
			setDialogWelcome(this, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The bar inside the dialog is a fixed illustration at 60 of 100, not the egg's real hatch
		// time.
		final ProgressBar timeProgressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar_hatch_time);
		timeProgressBar.setMax(100);
		timeProgressBar.setProgress(60);
	}

	private boolean canShowDialogWelcome(Activity activity) {
		// Defaults to true, so the dialog shows when the flag has never been written.
		return activity.getSharedPreferences(EGG_DIALOGS_PATH, Context.MODE_PRIVATE).getBoolean("egg_dialog_welcome", true);
	}

	private void setDialogWelcome(Activity activity, boolean canShow) {
		final SharedPreferences settings = activity.getSharedPreferences(EGG_DIALOGS_PATH, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("egg_dialog_welcome", canShow);
		editor.commit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			DUtilsSfx.pauseMusic(DPResources.musicGame1);

			// The thread is stopped before cleanUp releases the egg and world it was started with.
			eggThread.stop();

			cleanUp();

			if (gameOverRunnable != null) {
				gameOverRunnable.pause();
			}

			System.runFinalization();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Kept in its own try so notifications refresh even when the teardown above throws; Errors
		// are caught here too.
		try {
			NotificationProvider.update(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases each loaded 3D object and nulls it; the null oven or fan then makes the temperature
	 * buttons request a reload.
	 */
	private void cleanUp() {
		if (egg != null) {
			egg.cleanUp();
			egg = null;
		}

		if (world != null) {
			world.cleanUp();
			world = null;
		}

		if (fan_part1 != null) {
			fan_part1.cleanUp();
			fan_part1 = null;
		}

		if (fan_part2 != null) {
			fan_part2.cleanUp();
			fan_part2 = null;
		}

		if (oven != null) {
			oven.cleanUp();
			oven = null;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (gameOverRunnable != null) {
			gameOverRunnable = null;
		}
		PetUtils.unbindDrawables(findViewById(R.id.layout_root));
		System.runFinalization();
		System.gc();
	}

	private void initValues() {
		// Stored values are re-read on every resume and pushed into the bars.
		hatchTime = DPSettEgg.getHatchTime(getApplicationContext());
		updateHatchTimeView(hatchTime);
		temperature = DPSettEgg.getTemperature(getApplicationContext());
		updateTemperatureView(temperature);
	}

	private void initProgressBars() {
		timeProgressBar = (ProgressBar) findViewById(R.id.progress_bar_hatch_time);
		// A maximum of 60 lets the stored hatch time go straight into the bar, e.g. 30 fills half
		// of it.
		timeProgressBar.setMax(60);
		hatchTimeBars = (ViewGroup) findViewById(R.id.progress_bar_hatch_time_layout);
		hatchTimeBars.setOnClickListener(clickListener);

		temperatureProgressBar = (TemperatureProgressBar) findViewById(R.id.progress_bar_temperature);
		temperatureBars = (ViewGroup) findViewById(R.id.progress_bar_temperature_layout);
		temperatureBars.setOnClickListener(clickListener);
	}

	private void initButtons() {

		increaseTemperatureButton = (Button) findViewById(R.id.temperatureIncreaseButton);
		decreaseTemperatureButton = (Button) findViewById(R.id.temperatureDecreaseButton);

		final Button makePhotoButton = (Button) findViewById(R.id.cameraButton);
		makePhotoButton.setOnClickListener(clickListener);

		increaseTemperatureButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibrator.vibrate(18);
				// A NullPointerException from an unready scene is ignored, so the tap still gives
				// sound feedback.
				try {
					increaseTemperature();
				} catch (NullPointerException e) {
				}
				Helper.playButtonFeedback();
			}
		});

		decreaseTemperatureButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibrator.vibrate(18);
				try {
					decreaseTemperature();
				} catch (NullPointerException e) {
				}
				Helper.playButtonFeedback();
			}
		});
	}

	/**
	 * Toggles the oven: a shown oven is hidden; otherwise any shown fan is hidden, the oven is
	 * shown and its sound plays. The stored state keeps oven and fan mutually exclusive, and a
	 * missing oven model only requests a load for the next updateScene.
	 */
	public void increaseTemperature() {
		final boolean ovenState = DPSettEgg.isOvenVisible(getApplicationContext());
		if (oven == null) {
			loadingRequest = true;
			loadOven = true;
		}
		if (ovenState) {
			DPSettEgg.setOvenVisibility(getApplicationContext(), false);
			if (oven != null) {
				oven.hide();
			}
		} else {
			final boolean fanState = DPSettEgg.isFanVisible(getApplicationContext());
			if (fanState) {
				// Both fan parts must exist to hide them; part two is the animated blade, so its
				// animation is also stopped.
				if (fan_part1 != null && fan_part2 != null) {
					fan_part1.hide();
					fan_part2.hide();
					fan_part2.getModel().stop();
				}
				DPSettEgg.setFanVisibility(getApplicationContext(), false);
			}
			DPSettEgg.setOvenVisibility(getApplicationContext(), true);
			if (oven != null) {
				oven.show();
			}
			DUtilsSfx.playSound(DPResources.soundOven, DPResources.volumeSound, DPResources.isSoundEnabled);
		}
	}

	/**
	 * Mirror of increaseTemperature for the fan: hides it if shown, otherwise hides the oven and
	 * shows the fan with its sound.
	 */
	public void decreaseTemperature() {
		final boolean fanState = DPSettEgg.isFanVisible(getApplicationContext());
		if (fan_part1 == null || fan_part2 == null) {
			loadingRequest = true;
			loadFan = true;
		}
		if (fanState) {
			DPSettEgg.setFanVisibility(getApplicationContext(), false);
			if (fan_part1 != null && fan_part2 != null) {
				fan_part1.hide();
				fan_part2.hide();
				fan_part2.getModel().stop();
			}
		} else {
			final boolean ovenState = DPSettEgg.isOvenVisible(getApplicationContext());
			if (ovenState) {
				if (oven != null) {
					oven.hide();
				}
				DPSettEgg.setOvenVisibility(getApplicationContext(), false);
			}
			DPSettEgg.setFanVisibility(getApplicationContext(), true);
			if (fan_part1 != null && fan_part2 != null) {
				fan_part1.show();
				fan_part2.show();
				// Restarts the blade animation that hiding stopped.
				fan_part2.getModel().play();
			}
			DUtilsSfx.playSound(DPResources.soundFan, DPResources.volumeSound, DPResources.isSoundEnabled);
		}
	}

	@Override
	public void onBackPressed() {
		// Back opens a confirmation dialog instead of leaving directly.
		DialogHelper.openEggBackButtonDialog(this);
	}

	/**
	 * Starts the GameOverActivity.
	 */
	public void startGameOverActivity() {
		launchActivity(new Intent(getApplicationContext(), GameOverActivity.class));
	}

	/**
	 * The season comes from a WorldDesc backed by stored decorator data. Winter gets the winter
	 * bitmaps first and the summer ones second; summer and any other season get the reverse order
	 * with a SummerWorld.
	 */
	public World createWorld() {
		World world = null;
		worldDesc = new WorldDesc(new DecoratorMem(getApplicationContext(), "decoratorXdragoPetX01Xpath"));
		switch (worldDesc.getSeason()) {
		case WINTER:
			world = new WinterWorld(scene, this, worldDesc, new WinterBitmaps(getApplicationContext()), new SummerBitmaps(getApplicationContext()));
			break;
		case SUMMER:
			world = new SummerWorld(scene, this, worldDesc, new SummerBitmaps(getApplicationContext()), new WinterBitmaps(getApplicationContext()));
			break;
		default:
			world = new SummerWorld(scene, this, worldDesc, new SummerBitmaps(getApplicationContext()), new WinterBitmaps(getApplicationContext()));
			break;
		}
		return world;
	}

	/**
	 * The visibility change is posted through the handler rather than applied directly.
	 */
	private void showLoader() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				loaderLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	private void hideLoader() {
		// The loader stays visible for 250 ms after loading before it is hidden.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				loaderLayout.setVisibility(View.GONE);
			}
		}, 250);
	}

	/**
	 * Places the camera at y 8, z 28 and aims it at the egg's position. If both states are stored
	 * as shown, only the oven is requested. A NullPointerException during setup closes the
	 * activity.
	 */
	private void loadGame() {
		try {
			final Context context = getApplicationContext();
			scene.camera().position.y = 8;
			scene.camera().position.z = 28;
			world = createWorld();
			final boolean ovenState = DPSettEgg.isOvenVisible(context);
			final boolean fanState = DPSettEgg.isFanVisible(context);
			if (ovenState) {
				loadingRequest = true;
				loadOven = true;
			} else if (fanState) {
				loadingRequest = true;
				loadFan = true;
			}
			egg = new Egg(this);
			// eggThread must already exist, which onResume ensures.
			eggThread.start(world, egg, 3000);
			scene.addChild(egg.getEggModel());
			scene.camera().target = egg.getEggModel().position();
		} catch (NullPointerException e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	public void initScene() {
		showLoader();
		loadGame();
		hideLoader();
	}

	@Override
	public void updateScene() {
		// Runs each time, but initGameOverRunnable creates only one countdown.
		if (isFrozen || isBoiled) {
			initGameOverRunnable();
		}

		// Each call loads at most one object, so a two-object request takes several calls.
		if (loadingRequest) {
			loadObjects();
		}

		try {
			if (world != null) {
				// A night request is checked first; the day request is honoured only when no night
				// change is requested.
				if (world.requestChangeToNight()) {
					world.makeNight();
				} else if (world.requestChangeToDay()) {
					world.makeDay();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadObjects() {
		if (loadOven) {
			loadOven();
			loadOven = false;
		} else if (loadFan) {
			loadFan();
			loadFan = false;
		} else {
			loadingRequest = false;
		}
	}

	private void loadOven() {
		// Oven model placed behind the egg at z -6, scaled per axis and rotated -180 around z.
		oven = new Item(getApplicationContext(), "oven", 1, R.drawable.oven_texture, new Vector3(0, 2, -6), new Vector3(1.75f, .75f, 2.15f));
		oven.getModel().rotation().z = -180;
		scene.addChild(oven.getModel());
	}

	private void loadFan() {
		fan_part1 = new Item(getApplicationContext(), "fan_part1", 1, R.drawable.fan_part1_texture, new Vector3(-8, 3.6f, 2.5f), new Vector3(.25f, .25f, .25f));
		fan_part1.getModel().rotation().y = 90;

		// Both fan parts share one position and scale so they overlap as a single fan; only part
		// two is animated, at 45 fps, starting at once.
		fan_part2 = new Item(getApplicationContext(), "fan_part2", 7, R.drawable.fan_part2_texture, new Vector3(-8, 3.6f, 2.5f), new Vector3(.25f, .25f, .25f));
		fan_part2.getModel().rotation().y = 90;
		fan_part2.getModel().setFps(45f);
		fan_part2.getModel().play();

		scene.addChild(fan_part1.getModel());
		scene.addChild(fan_part2.getModel());
	}

	private void makePhoto() {
		// A maximum of 20 matches the 20 steps counted by ScreenShotRunnable.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(20);
		progressDialog.setProgress(0);
		progressDialog.show();
		// Only the first step runs on this new thread; the later steps are posted through the
		// handler.
		final Thread thread = new Thread(new ScreenShotRunnable());
		thread.start();
	}

	public void launchActivity(Intent intent) {
		IntentHelper.launchActivityFinish(this, intent);
	}

	public void updateTemperatureView(int temperature) {
		if (temperatureProgressBar != null) {
			temperatureProgressBar.setTemperature(temperature);
		}
	}

	public void updateHatchTimeView(int hatchTime) {
		if (timeProgressBar != null) {
			timeProgressBar.setProgress(hatchTime);
		}
	}

	/**
	 * Initializes the game-over runnable.
	 */
	public void initGameOverRunnable() {
		// Creates and starts the countdown only once per instance, however often updateScene calls
		// this.
		if (gameOverRunnable == null) {
			gameOverRunnable = new GameOverRunnable();
			gameOverRunnable.start();
		}
	}

	@Override
	public AnimationObject3d getMainModel() {
		// Null before loadGame has built the egg and after cleanUp has released it.
		return egg == null ? null : egg.getEggModel();
	}

	@Override
	public World getWorld() {
		return world;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_egg_pet;
	}

	@Override
	public int getSceneLayoutId() {
		return R.id.eggSceneLayout;
	}

	/**
	 * Counts one-second ticks on the handler after start and launches the game-over screen once
	 * 4000 ms have been counted. Trace: runs at 1, 2, 3 and 4 s raise the counter to 4000, and the
	 * run at 5 s launches. pause only clears isRunning, so the next tick does not repost and the
	 * count is kept for resume.
	 */
	class GameOverRunnable implements Runnable {

		private static final int GAME_OVER_DELAY = 4000;
		private volatile boolean isRunning = false;
		private int timeCounter = 0;

		public GameOverRunnable() {
			isRunning = false;
		}

		@Override
		public void run() {
			// The limit is checked before incrementing, so the launch happens on the tick after
			// the counter reaches 4000.
			if (timeCounter >= GAME_OVER_DELAY) {
				startGameOverActivity();
				isRunning = false;
				handler.removeCallbacks(this);
			}
			if (isRunning) {
				timeCounter += 1000;
				handler.postDelayed(this, 1000);
			}
		}

		public void start() {
			if (!isRunning) {
				isRunning = true;
				try {
					// Removes the egg from view and stops its thread; a failure here is logged and
					// the countdown still starts.
					scene.removeChild(egg.getEggModel());
					eggThread.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.postDelayed(this, 1000);
			}
		}

		public void pause() {
			if (isRunning) {
				isRunning = false;
			}
		}

		public void resume() {
			if (!isRunning) {
				isRunning = true;
				// Posts at once, continuing from the saved counter.
				handler.post(this);
			}
		}
	}

	/**
	 * Sets the renderer's screenshot flag on step 0 and plays the camera sound on step 5. Each
	 * step advances the dialog and reposts after 400 ms; after 20 increments, about 8 s, it
	 * dismisses the dialog, asks the media scanner to index the file and shows a toast.
	 */
	class ScreenShotRunnable implements Runnable {

		private int progress = 0;

		@Override
		public void run() {
			try {
				if (progress == 0) {
					Renderer.TAKE_SCREENSHOT = true;
				}
				if (progress == 5) {
					DUtilsSfx.playSound(DPResources.soundCamera, DPResources.volumeSound, DPResources.isSoundEnabled);
				}
				// Compares the value before incrementing, so steps 0 to 19 repost and step 20
				// finishes; a finishing activity ends the sequence early.
				if (progress++ < 20 && !isFinishing()) {
					if (progressDialog != null) {
						progressDialog.incrementProgressBy(1);
					}
					handler.postDelayed(this, 400);
				} else {
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}
					handler.post(new Runnable() {

						@Override
						public void run() {
							try {
								// Scanning the saved path under external storage makes the
								// screenshot visible to gallery apps.
								MediaScannerConnection.scanFile(EggPetActivity.this, new String[] { Environment.getExternalStorageDirectory() + DPUtil.FILE_PATH }, null, null);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (!isFinishing()) {
								Toast.makeText(EggPetActivity.this, getString(R.string.screenshot_success), Toast.LENGTH_LONG).show();
							}
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
