/*
 * Runs the main dragon pet screen, linking the Android lifecycle to a Game built on the inherited
 * scene, a DragonThread that is given the game's dragon and world, four attribute bars, and the
 * overlays and menus around them. onResume starts a fresh DragonThread, music and an interstitial
 * ad. onPause stops the thread, releases the Game and pauses music, so game stays null until
 * initScene builds a new one. Most view changes are posted to the inherited handler as small
 * runnables, so they run on the handler's thread rather than the caller's. The soccer mini-game
 * toggles on whether the ball model is visible and places the ball and camera from the dragon's
 * position, while the options menu dispatches debug actions by numeric item id.
 */
package eu.telridor.dragopet.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import eu.telridor.PetUtils;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.activity.pet.PetActivity;
import eu.telridor.dragopet.commons.enums.DragonAnimation;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.components.BallItem;
import eu.telridor.dragopet.components.ButtonsManager;
import eu.telridor.dragopet.components.LayoutManager;
import eu.telridor.dragopet.dialog.BookPage;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.dialog.GamesBook;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.core.Camera;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.rewards.Reward;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dragopet.notifications.NotificationProvider;
import eu.telridor.dragopet.thread.DragonThread;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.dragopet.view.DelayedButton;
import eu.telridor.dragopet.view.IconVerticalProgressBar;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.thirdparties.AdsProvider;
import eu.telridor.thirdparties.AdsProviderImpl;
import eu.telridor.thirdparties.Policy;

import java.util.Random;

import min3d.animation.AnimationObject3d;
import min3d.core.Renderer;
import min3d.core.Scene;
import min3d.vos.CameraVo;
import min3d.vos.Number3d;

public class DragonPetActivity extends PetActivity {

	/**
	 * Built in onCreateSetContentView and null-checked in onResume and loadGame, which tolerate it
	 * being absent.
	 */
	private LayoutManager layoutManager;
	private ButtonsManager buttonsManager;
	/**
	 * Shared between makePhoto and ScreenShotRunnable; the runnable dismisses it and sets it back
	 * to null when the capture loop ends.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Assigned in loadGame and released and nulled by cleanUp on every pause, so callers outside
	 * the guarded methods must expect null.
	 */
	private Game game;

	/**
	 * Kept so onDestroy can dismiss a help dialog that is still open; each createHelpDialog call
	 * replaces the reference.
	 */
	private Dialog dialogHelp = null;

	/**
	 * The four bars share the 0 to 200 scale set in initAttributesValues.
	 */
	private IconVerticalProgressBar progressBarHunger;
	private IconVerticalProgressBar progressBarDiscipline;
	private IconVerticalProgressBar progressBarHappiness;
	private IconVerticalProgressBar progressBarHygiene;

	/**
	 * A new thread is made in every onResume and stopped in onPause; loadGame needs it to exist
	 * before it hands over the dragon, world and game.
	 */
	private DragonThread dragonThread = null;
	/**
	 * Found in onCreateSetContentView and looked up again by ScreenRunnable if still null.
	 */
	private ImageView viewImageScreen;

	private AdsProvider adsProvider;

	/**
	 * Can be called from any thread, because the trainer update is posted to the handler instead
	 * of run inline.
	 */
	public void updatePetTrainer(int score, boolean notificate) {
		handler.post(new UpdateRunnable(score, notificate));
	}

	/**
	 * Captures score and flag at construction so the posted update uses the values from the time
	 * of the call.
	 */
	public class UpdateRunnable implements Runnable {

		private final int score;
		private final boolean notificate;

		public UpdateRunnable(int score, boolean notificate) {
			this.notificate = notificate;
			this.score = score;
		}

		@Override
		public void run() {
			PetTrainer.update(DragonPetActivity.this, score, notificate);
		}
	}

	/**
	 * ---------------------------------------------------------------------------
	 * Android events start here
	 * ---------------------------------------------------------------------------
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before onResume runs, since onResume only asks for an interstitial when this is
		// non-null.
		adsProvider = new AdsProviderImpl();

		// Checks the stored trainer level against unlocks once per activity creation, reading it
		// through the application context.
		Unlocker.validatePetTrainerLevel(
			this,
			PetTrainer.getLevel(getApplicationContext())
		);
	}

	@Override
	protected void onCreateSetContentView() {
		super.onCreateSetContentView();

		// buttonsManager must exist first because LayoutManager receives it in its constructor.
		buttonsManager = new ButtonsManager(this);
		layoutManager = new LayoutManager(this, buttonsManager, handler);

		// Bars must be found and given icons before initAttributesValues sets their max and
		// progress, or it would dereference null views.
		initProgressBars();
		initAttributesValues();

		viewImageScreen = (ImageView) findViewById(R.id.gameScreenImage);
	}

	/**
	 * The steps below run on every return to the screen, pairing with onPause which tears down the
	 * thread, game and music.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		resumeMusic();

		// A fresh thread is needed because onPause stops the previous one.
		dragonThread = new DragonThread(this);
		dragonThread.start();

		if (layoutManager != null) {
			layoutManager.setInitialState();
		}

		if (buttonsManager != null) {
			buttonsManager.enableAllButtons();
		}

		// Both Exception and Error are caught so a failing notification refresh cannot abort the
		// remaining resume steps.
		try {
			NotificationProvider.update(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

		Reward.validateRewards(this);
		Unlocker.validateDragonStadium(this);
		Unlocker.validateGoodKeep(this);

		// After a pause the game is null, so this call does nothing until a game exists; it resets
		// the dragon to IDLE otherwise.
		prepareViewsAfterSoccerGame();

		try {
			clearScreen();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The interstitial is requested with the GAMEPLAY policy and shown at once on every
		// resume.
		if (adsProvider != null) {
			Object inter = adsProvider
					.provideInterstitial(this, Policy.GAMEPLAY);
			adsProvider.displayInterstitial(this, inter);
		}
	}

	/**
	 * Picks one of three tracks with equal odds; a music volume below 0.05 skips music entirely,
	 * for example 0.04 plays nothing while 0.05 plays a track.
	 */
	private void resumeMusic() {
		try {

			// skip music when the volume is practically muted
			if (DPResources.volumeMusic < 0.05f)
				return;

			// nextInt(3) yields 0, 1 or 2, so the switch covers every outcome.
			final Random rand = new Random();
			final int nr = rand.nextInt(3);

			switch (nr) {
			case 0:
				initMusic1();
				break;
			case 1:
				initMusic2();
				break;
			case 2:
				initMusic3();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads the track only on first use into a static DPResources field, so later resumes and
	 * activity instances reuse the loaded object.
	 */
	private void initMusic1() {
		if (DPResources.musicGame1 == null) {
			DPResources.musicGame1 = DUtilsSfx.loadMusic(new AndroidAudio(this),
					"music/music_1.mp3", true);

		}

		// The enabled flag is passed along, so the track is prepared even when music is turned
		// off.
		DUtilsSfx.playMusic(DPResources.musicGame1, DPResources.volumeMusic,
				DPResources.isMusicEnabled);

	}

	private void initMusic2() {
		if (DPResources.musicGame2 == null) {
			DPResources.musicGame2 = DUtilsSfx.loadMusic(new AndroidAudio(this),
					"music/music_2.mp3", true);

		}

		DUtilsSfx.playMusic(DPResources.musicGame2, DPResources.volumeMusic,
				DPResources.isMusicEnabled);

	}

	private void initMusic3() {
		if (DPResources.musicGame3 == null) {
			DPResources.musicGame3 = DUtilsSfx.loadMusic(new AndroidAudio(this),
					"music/music_3.mp3", true);

		}

		DUtilsSfx.playMusic(DPResources.musicGame3, DPResources.volumeMusic,
				DPResources.isMusicEnabled);

	}

	/**
	 * Returns true when at least 23 hours have passed since the given
	 * timestamp.
	 *
	 * @param lastVisitTimestamp time of the last visit in milliseconds
	 * @return whether the daily visit prize is due
	 */
	public boolean checkDayVisitPrize(final long lastVisitTimestamp) {
		// Holds 23 hours in milliseconds, 23 × 3,600,000 = 82,800,000, despite the name.
		final long HOUR_DURATION = 23L * 60 * 60 * 1000; // 23 hours
		long currentTimeStamp = System.currentTimeMillis();

		// Example: a visit 82,800,000 ms ago returns true, one 82,799,999 ms ago returns false;
		// the boundary counts as due.
		if (currentTimeStamp - lastVisitTimestamp >= HOUR_DURATION)
			return true;

		return false;
	}

	/**
	 * Each teardown step sits in its own try so one failure does not skip the ones after it.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		try {
			// Stopped before cleanUp so the thread is not working with the game while it is
			// released.
			dragonThread.stop();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			cleanUp();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// All three tracks are paused because the code does not record which one resumeMusic
		// started.
		try {
			DUtilsSfx.pauseMusic(DPResources.musicGame1);
			DUtilsSfx.pauseMusic(DPResources.musicGame2);
			DUtilsSfx.pauseMusic(DPResources.musicGame3);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Requests finalization and a garbage collection after the game has been released.
		System.runFinalization();
		System.gc();

		try {
			NotificationProvider.update(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nulls game after releasing it so a repeated call, or any null-guarded method, sees there is
	 * nothing left.
	 */
	public void cleanUp() {
		if (game != null) {
			game.cleanUp();
			game = null;
		}
	}

	/**
	 * Stops rather than pauses the tracks; the static music objects remain in DPResources.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			if (dialogHelp != null) {
				dialogHelp.dismiss();
				dialogHelp = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			DUtilsSfx.stopMusic(DPResources.musicGame1);
			DUtilsSfx.stopMusic(DPResources.musicGame2);
			DUtilsSfx.stopMusic(DPResources.musicGame3);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Unbinds drawables of the whole root layout as the activity is destroyed.
		PetUtils.unbindDrawables(findViewById(R.id.layout_root));
	}

	/**
	 * Opens a dialog instead of the default back behaviour, so the activity only closes through
	 * that dialog.
	 */
	@Override
	public void onBackPressed() {
		DialogHelper.openDragonBackButtonDialog(this);
	}

	/** End of Android lifecycle events */

	/**
	 * ---------------------------------------------------------------------------
	 * User interface routines start here
	 * ---------------------------------------------------------------------------
	 */

	private void initProgressBars() {
		progressBarHunger = (IconVerticalProgressBar) findViewById(R.id.gameVerticalProgressFed);
		progressBarDiscipline = (IconVerticalProgressBar) findViewById(R.id.gameVerticalProgressDiscipline);
		progressBarHappiness = (IconVerticalProgressBar) findViewById(R.id.gameVerticalProgressHappiness);
		progressBarHygiene = (IconVerticalProgressBar) findViewById(R.id.gameVerticalProgressHygiene);

		progressBarHunger.setIconImage(R.drawable.icon_progress_fed);
		progressBarDiscipline.setIconImage(R.drawable.icon_progress_discipline);
		progressBarHappiness.setIconImage(R.drawable.icon_progress_happiness);
		progressBarHygiene.setIconImage(R.drawable.icon_progress_hygiene);
	}

	/**
	 * The max of 200 sets the scale of the stored attributes; a hunger of 100 shows a half-full
	 * bar.
	 */
	private void initAttributesValues() {
		final Context context = getApplicationContext();
		DragonParams dragonParams = DPSettDragon.getDragonAttributes(context);

		progressBarHunger.setMax(200);
		progressBarHunger.setProgress(dragonParams.hunger);

		progressBarDiscipline.setMax(200);
		progressBarDiscipline.setProgress(dragonParams.discipline);

		progressBarHappiness.setMax(200);
		progressBarHappiness.setProgress(dragonParams.happiness);

		progressBarHygiene.setMax(200);
		progressBarHygiene.setProgress(dragonParams.hygiene);
	}

	/**
	 * Acts as a toggle: a visible ball means soccer is running and is stopped, a hidden ball
	 * starts a new round.
	 */
	public void startSoccerGame() {
		try {
			BallItem ball = game.getBallItem();

			if (ball.getModel().isVisible()) {
				// Soccer stage is active. Stop and disable the soccer game
				ball.hide();
				ball.stopShotAnimation();
				stopSoccerGame();
			} else {
				// prepareSoccerGame places and shows the ball before the dragon's state is changed
				// for play.
				prepareSoccerGame();
				prepareViewsForSoccerGame();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only resets the camera rotations and restores the dragon's IDLE state; hiding the ball is
	 * left to the caller, as startSoccerGame does.
	 */
	public void stopSoccerGame() {
		try {
			Camera camera = game.getWorld().getCamera();
			camera.resetRotations();

			prepareViewsAfterSoccerGame();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void prepareViewsForSoccerGame() {
		try {
			Dragon dragon = game.getDragon();
			if (dragon != null) {
				dragon.setState(PetState.SOMETHING);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The check covers game and world; a missing dragon ends in the catch.
	 */
	public void prepareViewsAfterSoccerGame() {
		try {
			if (game != null && game.getWorld() != null) {
				Dragon dragon = game.getDragon();
				dragon.setState(PetState.IDLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posted with no animation, so the clear drawable replaces the overlay at once.
	 */
	public void clearScreen() {
		handler.post(new ScreenRunnable(null, R.drawable.clear_layout));
	}

	public void setBroomScreen() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.broom_in);
		animation.setDuration(500L);

		handler.post(new ScreenRunnable(animation, R.drawable.screen_broom));
	}

	/**
	 * Uses the same broom drawable as setBroomScreen and differs only by the broom_out animation.
	 */
	public void removeBroomScreen() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.broom_out);
		animation.setDuration(500L);

		handler.post(new ScreenRunnable(animation, R.drawable.screen_broom));
	}

	/**
	 * Each overlay animation is shortened or lengthened to 500 ms whatever the resource defines.
	 */
	public void setDropsScreen() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.shower_in);
		animation.setDuration(500L);

		handler.post(new ScreenRunnable(animation, R.drawable.screen_drops));
	}

	/**
	 * Shows the loading overlay.
	 */
	private void showLoader() {
		// Posting puts the visibility change on the handler's thread; a missing loaderLayout is
		// ignored.
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (loaderLayout != null) {
					loaderLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void hideLoader() {
		// The 250 ms delay keeps the overlay shown briefly after loading, and it runs after any
		// earlier posted show.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (loaderLayout != null) {
					loaderLayout.setVisibility(View.GONE);
				}
			}
		}, 250);
	}

	/** End of user interface routines */

	/**
	 * ---------------------------------------------------------------------------
	 * PetActivity
	 * ---------------------------------------------------------------------------
	 */

	@Override
	public int getLayoutId() {
		return R.layout.layout_dragon_pet;
	}

	@Override
	public int getSceneLayoutId() {
		return R.id.dragoSceneLayout;
	}

	/**
	 * Shows the loader, builds the game synchronously, then schedules the loader's removal.
	 */
	@Override
	public void initScene() {
		showLoader();

		loadGame();

		hideLoader();
	}

	private void loadGame() {
		// The same empty message is sent immediately before and after the Game is built,
		// bracketing its construction.
		handler.sendEmptyMessage(666);
		game = new Game(this, scene, handler);
		handler.sendEmptyMessage(666);

		// Needs dragonThread from onResume; the thread gets the new dragon, world and game so it
		// works with the current instance.
		dragonThread.setDragon(game.getDragon());
		dragonThread.setWorld(game.getWorld());
		dragonThread.setGame(game);

		// LayoutManager receives the game before validateFoods so the check applies to the new
		// instance.
		if (layoutManager != null) {
			layoutManager.setGame(game);
			layoutManager.validateFoods();
		}
	}

	/**
	 * Night is checked first, so if both changes are requested at once, only makeNight runs.
	 */
	@Override
	public void updateScene() {
		try {
			if (game != null && game.getWorld() != null) {
				World world = game.getWorld();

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

	/** End of PetActivity */

	/**
	 * ---------------------------------------------------------------------------
	 * Soccer game routines
	 * ---------------------------------------------------------------------------
	 */

	private void prepareSoccerGame() {
		// Missing dragon or ball ends setup silently, leaving the ball hidden.
		Dragon dragon = game.getDragon();
		if (dragon == null) {
			return;
		}

		BallItem ball = game.getBallItem();
		if (ball == null) {
			return;
		}

		// Extra distance along z depends on growth stage plus model scale; with no default branch
		// any other stage keeps 0. Example: TEEN with scale 0.5 gives 2.3.
		float addZ = 0f;
		DragonStadium stadium = dragon.getDragonStadium();
		float scaleVal = dragon.getDragonScale();

		switch (stadium) {
		case TEEN:
			addZ = 1.8f + scaleVal;
			break;
		case BABY:
			addZ = 1.2f + scaleVal;
			break;
		case ADULT:
			addZ = 3.5f + scaleVal;
		}

		// The ball starts from a clone so the dragon's own position is not moved by the add below.
		Number3d dragonPos = dragon.getDragonModel().position();
		Number3d ballPos = dragon.getDragonModel().position().clone();

		// Direction is also cloned before setLength(10) so the dragon's facing vector stays
		// unchanged.
		Number3d dragonDir = dragon.getPetDirectionVec().clone();
		dragonDir.setLength(10f);
		ballPos.add(dragonDir);

		// Only the sign of the z offset matters: ahead along positive z gives 1, otherwise -1,
		// including equal z.
		int direction;
		if (ballPos.z > dragonPos.z) {
			direction = 1;
		} else {
			direction = -1;
		}

		// Example: dragon at z 0 facing +z puts ballPos.z at 10, direction 1, and with addZ 2.3
		// the start is 12.3.
		float ballStartZ = ballPos.z + (addZ * direction);
		// x is fixed at 0 and y at 1; only the z from the calculation above is used.
		ball.setPosition(new Number3d(0f, 1f, ballStartZ));
		ball.setDirection(direction);

		if (game == null || game.getWorld() == null) {
			return;
		}

		World world = game.getWorld();
		Camera camera = world.getCamera();
		// The ball is shown only after the camera is set for soccer, so without a camera it stays
		// hidden.
		if (camera != null) {
			camera.setSoccerPosition(ballStartZ, direction, stadium);
			ball.show();
		}
	}

	/** End of soccer game */

	/**
	 * ---------------------------------------------------------------------------
	 * Options Routines
	 * ---------------------------------------------------------------------------
	 */

	public void makePhoto() {
		// The dialog's max of 20 matches the 20 increments ScreenShotRunnable makes before
		// finishing.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(20);
		progressDialog.setProgress(0);
		progressDialog.show();

		// The first run happens on a new thread; every later run is posted back through the
		// handler.
		Thread screenShotThread = new Thread(new ScreenShotRunnable());
		screenShotThread.start();
	}

	/**
	 * Re-posts itself every 200 ms, using progress as a step counter across runs, so the dialog
	 * fills in about 4 seconds.
	 */
	class ScreenShotRunnable implements Runnable {
		private int progress = 0;

		@Override
		public void run() {
			try {
				// The screenshot flag is set only on the first run.
				if (progress == 0) {
					// Take screen shot!
					Renderer.TAKE_SCREENSHOT = true;
				}

				// The camera sound plays on the sixth run, about one second after the start.
				if (progress == 5) {
					DUtilsSfx.playSound(DPResources.soundCamera, DPResources.volumeSound,
							DPResources.isSoundEnabled);
				}

				// progress is incremented even when the comparison fails; runs with progress 0 to
				// 19 re-post, the 21st run (progress 20) ends the loop, and a finishing activity
				// ends it earlier.
				if (progress++ < 20 && !isFinishing()) {
					// Allow then GL to take its screen shot
					if (progressDialog != null) {
						progressDialog.incrementProgressBy(1);
					}
					handler.postDelayed(this, 200);
				} else {
					// Dismissing and nulling the dialog keeps a later run or another method from
					// touching a closed dialog.
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}

					// Media scan and toast are posted to the handler; the toast is skipped if the
					// activity is finishing.
					handler.post(new Runnable() {
						@Override
						public void run() {
							try {
								// ask the media scanner to pick up the new screenshot
								MediaScannerConnection.scanFile(DragonPetActivity.this,
										new String[] { Environment.getExternalStorageDirectory()
												+ DPUtil.FILE_PATH }, null, null);
							} catch (Exception e) {
								e.printStackTrace();
							}

							if (!isFinishing()) {
								Toast.makeText(DragonPetActivity.this,
										getString(R.string.screenshot_success),
										Toast.LENGTH_LONG).show();
							}
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void openGamesBook() {
		try {
			final Context context = getApplicationContext();

			// The array order is the page order of the book; all seven pages share this layout of
			// image, intent, title and description.
			BookPage[] pages = {
					new BookPage(
							R.drawable.drago_defender,
							IntentHelper.getDragonDefender(context),
							getString(R.string.title_dragon_defender),
							getString(R.string.description_dragon_defender)),

					new BookPage(R.drawable.icon_flappy_dragon,
							IntentHelper.getFlappyDragon(context),
							getString(R.string.title_flappy_dragon),
							getString(R.string.description_flappy_dragonr)),

					new BookPage(R.drawable.icon_pet_jewels,
							IntentHelper.getPetJewels(context),
							getString(R.string.title_pet_jewels),
							getString(R.string.description_pet_jewels)),

					new BookPage(R.drawable.mini_game_dragosnake,
							IntentHelper.getFoodFall(context),
							getString(R.string.title_foodfall),
							getString(R.string.description_foodfall)),

					new BookPage(
							R.drawable.drago_hunter,
							IntentHelper.getDragoHunter(context),
							getString(R.string.title_dragon_hunter),
							getString(R.string.description_dragon_hunter)),

					new BookPage(R.drawable.pet_eggs,
							IntentHelper.getPetEggs(context),
							getString(R.string.title_pet_eggs),
							getString(R.string.description_pet_eggs)),

					new BookPage(R.drawable.mini_game_dragomole,
							IntentHelper.getDragoMole(context),
							getString(R.string.title_mole_splasher),
							getString(R.string.description_mole_splasher)) };

			new GamesBook(this, pages);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Full-screen translucent dialog with transparent background and no title; it can be cancelled
	 * with back.
	 */
	public void createHelpDialog() {
		dialogHelp = new Dialog(DragonPetActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialogHelp.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogHelp.getWindow().setGravity(Gravity.CENTER);
		dialogHelp.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialogHelp.setContentView(R.layout.layout_help);
		dialogHelp.setCancelable(true);

		dialogHelp.show();
	}

	/**
	 * Sets the overlay background first, then plays the animation if any, so an animated overlay
	 * animates its new drawable.
	 */
	class ScreenRunnable implements Runnable {
		private Animation animation;
		private int resourceId;

		public ScreenRunnable(Animation animation, int resourceId) {
			this.animation = animation;
			this.resourceId = resourceId;
		}

		@Override
		public void run() {
			try {
				// Looked up again in case the runnable runs before onCreateSetContentView has
				// found the view.
				if (viewImageScreen == null) {
					viewImageScreen = (ImageView) findViewById(R.id.gameScreenImage);
				}

				viewImageScreen.setBackgroundResource(resourceId);

				if (animation != null) {
					viewImageScreen.startAnimation(animation);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** End of Options Routines */

	/**
	 * ---------------------------------------------------------------------------
	 * Getters and Setters
	 * ---------------------------------------------------------------------------
	 */

	public LayoutManager getLayoutManager() {
		return layoutManager;
	}

	public DelayedButton getButtonSyringe() {
		return (DelayedButton) layoutManager.getInjectionButton();
	}

	public Game getGame() {
		return game;
	}

	public ButtonsManager getButtonsManager() {
		return buttonsManager;
	}

	public VibratorController getVibrator() {
		return vibrator;
	}

	/**
	 * Each update*View method ignores calls made before its bar was found.
	 */
	public void updateHungerView(int value) {
		if (progressBarHunger != null) {
			progressBarHunger.setProgress(value);
		}
	}

	public void updateDisciplineView(int value) {
		if (progressBarDiscipline != null) {
			progressBarDiscipline.setProgress(value);
		}
	}

	public void updateHappinessView(int value) {
		if (progressBarHappiness != null) {
			progressBarHappiness.setProgress(value);
		}
	}

	public void updateHygieneView(int value) {
		if (progressBarHygiene != null) {
			progressBarHygiene.setProgress(value);
		}
	}

	@Override
	public AnimationObject3d getMainModel() {
		return game.getDragon().getDragonModel();
	}

	@Override
	public World getWorld() {
		return game == null ? null : game.getWorld();
	}

	/**
	 * Returns null if game, world or scene is missing, so callers must check the result.
	 */
	public CameraVo getCameraVo() {
		CameraVo camera = null;

		if (game != null) {
			final World world = game.getWorld();
			if (world != null) {
				Scene scene = world.getScene();

				if (scene != null) {
					camera = scene.camera();
				}
			}
		}

		return camera;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	/** End of getters and setters */

	/**
	 * ---------------------------------------------------------------------------
	 * Options Menu routines
	 * ---------------------------------------------------------------------------
	 */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items.
		return true;
	}

	/**
	 * Item ids select debug actions; 66601 to 66603 and the early-return branches report the item
	 * as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isConsumed = true;
		final int itemId = item.getItemId();

		// debug options for testing the pet
		if (itemId == 66601) {
			testGrow();
		} else if (itemId == 66602) {
			testShrink();
		} else if (itemId == 66603) {
			Dragon.evolve(getApplicationContext());
		} else {
			// Day-mode ids, animation ids and unknown ids reach isConsumed = false, so the method
			// returns false for them.
			if (itemId == 66604) {
				game.getWorld().setDayMode(false);
			} else if (itemId == 66605) {
				game.getWorld().setDayMode(true);
			} else if (itemId == 66606) {
				game.refillFood();
				return isConsumed;
			} else if (itemId == 66607) {
				PetTrainer.openPetTrainerDialog(this);
				return isConsumed;
			} else if (itemId == 66608) {
				// Passes a fixed 500 as a long to PetTrainer.update.
				PetTrainer.update(this, 500L);
				return isConsumed;
			} else if (itemId == 66609) {
				EvolutionActivity.premiumEvolveToBaby(this);
				return isConsumed;
			} else if (itemId == 66610) {
				game.getDragon().performWalkToTargetAction(
						game.getWorld().getLocationMgr().get("north"),
						false);
				return isConsumed;
			} else if (itemId == 66611) {
				game.getDragon().performWalkToTargetAction(
						game.getWorld().getLocationMgr().get("west"),
						false);
				return isConsumed;
			} else if (itemId == 66612) {
				game.getDragon().performWalkToTargetAction(
						game.getWorld().getLocationMgr().get("east"),
						false);
				return isConsumed;
			} else if (itemId == 66613) {
				game.getDragon().performWalkToTargetAction(
						game.getWorld().getLocationMgr().get("south"),
						false);
				return isConsumed;
			}

			// animation clips start at this id
			int pos = 66700;

			// pos rises by one on each comparison, so ids 66700 to 66712 map to the thirteen clips
			// in order; for example 66702 plays EAT_CHEW.
			if (itemId == pos++) {
				game.getDragon().playAnimation(DragonAnimation.IDLE, true);
			} else if (itemId == pos++) {
				game.getDragon().playAnimation(DragonAnimation.EAT_HEAD_DOWN, true);
			} else if (itemId == pos++) {
				game.getDragon().playAnimation(DragonAnimation.EAT_CHEW, true);
			} else if (itemId == pos++) {
				game.getDragon().playAnimation(DragonAnimation.EAT_HEAD_UP, true);
			} else if (itemId == pos++) {
				game.getDragon().playAnimation(DragonAnimation.NEGATION, true);
			} else if (itemId == pos++) {
				game.getDragon().playAnimation(DragonAnimation.PUT_SLEEP, true);
			} else if (itemId == pos++) {
				game.getDragon().playAnimation(DragonAnimation.SLEEP_IDLE, true);
			} else if (itemId == pos++) {
				game.getDragon().playAnimation(DragonAnimation.AWAKE, true);
			} else if (itemId == pos++) {
				game.getDragon().playAnimation(DragonAnimation.FLY_UP, true);
			} else if (itemId == pos++) {
				game.getDragon().playAnimation(DragonAnimation.FLY_IDLE, true);
			} else if (itemId == pos++) {
				game.getDragon().playAnimation(DragonAnimation.FLY_DOWN, true);
			} else if (itemId == pos++) {
				game.getDragon().playAnimation(DragonAnimation.HAPPY, true);
			} else if (itemId == pos++) {
				game.getDragon().playAnimation(DragonAnimation.WALK, true);
			}

			isConsumed = false;
		}

		return isConsumed;
	}

	/**
	 * Zeroes all four saved attributes; only the hunger bar is refreshed on screen here.
	 */
	public void testDecreaseAll() {
		DragonParams values = DPSettDragon.getDragonAttributes(this);
		values.hunger = 0;
		values.discipline = 0;
		values.happiness = 0;
		values.hygiene = 0;

		updateHungerView(values.hunger);
		DPSettDragon.saveDragonAttributes(this, values);
	}

	/**
	 * Sets the stored evolve factor to 0.
	 */
	private void testShrink() {
		DPSettGameFast.setDragonEvolveFactor(getApplicationContext(), 0f);
	}

	/**
	 * Reads the stored stage code and sets a large evolve factor: 99 for the first two codes, 999
	 * for the third, and no change for any other code.
	 */
	private void testGrow() {
		final int stadium = DPSettGame.getDragonStadiumInt(getApplicationContext());

		if (stadium == 666090001) {
			DPSettGameFast.setDragonEvolveFactor(getApplicationContext(), 99f);
		} else if (stadium == 666090002) {
			DPSettGameFast.setDragonEvolveFactor(getApplicationContext(), 99f);
		} else if (stadium == 666090003) {
			DPSettGameFast.setDragonEvolveFactor(getApplicationContext(), 999f);
		}
	}
}
