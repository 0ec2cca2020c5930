/*
 * Runs one campaign level on screen. onCreate reads the display metrics and the moves label, takes
 * an optional mode from the launching intent, loads the MissionConfig for the static GAME_LEVEL
 * and binds the on-screen counters to it. The SurfaceGameView and game code call back into the
 * public update methods for score, moves, time, the elemental bar and gem counters, and these post
 * their view changes through handler. Lifecycle callbacks and the back key go to pauseGame, which
 * acts only while the view reports State.STARTED. Ending a mission shows a non-cancelable result
 * dialog that saves stats, credits coins and sends an analytics event. Its buttons either finish
 * the activity or restart the level.
 */
package eu.telridor.petjewels.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.petjewels.EJApp;
import eu.telridor.petjewels.EJResources;
import eu.telridor.petjewels.base.CampaignGame;
import eu.telridor.petjewels.base.components.ActivityMediator;
import eu.telridor.petjewels.base.enums.Goals;
import eu.telridor.petjewels.base.enums.Restrictions;
import eu.telridor.petjewels.base.threads.ElementalCounterIncrementer;
import eu.telridor.petjewels.dialogs.MissionObjectivesDialog;
import eu.telridor.petjewels.dialogs.PauseDialog;
import eu.telridor.petjewels.memory.StatsMem;
import eu.telridor.petjewels.memory.stats.Stats;
import eu.telridor.petjewels.surface.SurfaceGameView;
import eu.telridor.petjewels.system.Config.Mode;
import eu.telridor.petjewels.system.Config.State;
import eu.telridor.petjewels.system.MissionConfig;
import eu.telridor.petjewels.views.ExViewFlipper;
import eu.telridor.petjewels.views.ScoreProgressBar;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.JewelsLevelEvent;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

/**
 * GameActivity class is responsible for managing the gameView which is used for
 * painting the game graphics and for dialogs.
 * 
 */
public class GameActivity extends EjActivity implements ActivityMediator {

	/**
	 * Static, so the level chosen before launch is what prepareGameCampaign loads when this
	 * activity is created; every instance shares it.
	 */
	public static int GAME_LEVEL = 0;
	public static int GAME_STAGE = 0;
	/**
	 * validateIntent writes it only when the intent carries a "mode" extra; otherwise it keeps
	 * whatever value it already held.
	 */
	public static Mode GAME_MODE;
	public static boolean GAME_TIME_MODE = false;
	public static boolean GAME_REFILLS = false;
	public static int GAME_GEMS_IN_ROW;

	/**
	 * Both the progress bar maximum and its progress are multiplied by this, so the bar fraction
	 * stays elementalBar / reqDropDown; e.g. 3 of 5 becomes 300 of 500.
	 */
	private static final int DROP_DOWN_BAR_FACTOR = 100;
	private static final int HELP_PAGES = 3;
	/**
	 * Each level reached is worth COINS_BASE * COINS_FACTOR, about 33.93 coins before rounding;
	 * see countCoins.
	 */
	private static final float COINS_BASE = 25;
	private static final float COINS_FACTOR = 1.35725f;
	private static final String SPACE = " ";

	/**
	 * These hold placeholder values until readMetrics overwrites them in onCreate; screenDpi takes
	 * DisplayMetrics.density (a scale factor) and screenDensity takes densityDpi.
	 */
	public static float screenDpi = 1;
	public static int screenWidth = 100;
	public static int screenHeight = 100;
	public static int screenDensity = 1;

	private StatsMem statsMem;
	private Dialog dialogMissionCompleted;
	private ScoreProgressBar progressElemental;
	private View viewMoves;
	private View viewTime;
	private ExViewFlipper collectFlipper;
	private SurfaceGameView gameView;
	private TextView textScore;
	private TextView textLevel;
	private TextView textMoves;
	private TextView textElemental;
	private TextView textTime;
	private TextView counterWater;
	private TextView counterFire;
	private TextView counterElectricity;
	private TextView counterIce;
	private TextView counterEarth;
	private TextView counterAir;
	private TextView counterPoison;

	/**
	 * Set by prepareGameCampaign; restartCounters, updateElementalBar's label runnable and the
	 * score checks dereference it without a null check.
	 */
	private MissionConfig config;

	/**
	 * The localized moves label plus a trailing space, built once by readTexts and put before
	 * every count that updateMoves writes.
	 */
	private String labelMoves;

	/**
	 * Order matters here: readMetrics fills the static screen fields first, readTexts sets
	 * labelMoves before prepareGameCampaign calls updateMoves, and setBitmapManager can only
	 * follow prepareGameCampaign because gameView is looked up there.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initialize width and height
		readMetrics();

		// Prefetch texts
		readTexts();

		// init optionals
		validateIntent();

		// start
		prepareGameCampaign();
		gameView.setBitmapManager(EJResources.bitmapManager);

		// Created for the result dialog; fillGameOverDialog creates one itself if this is still
		// null.
		statsMem = new StatsMem(getApplicationContext());
	}

	/**
	 * The objectives dialog opens only while the game is NOT_STARTED, so returning to a level
	 * already in progress does not show it again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (gameView != null && gameView.getGameState() == State.NOT_STARTED) {
			openMissionObjectivesDialog();
		}
		EJApp.print("onResume");
	}

	/*
	 * Called when lost focus
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// pauseGame does nothing beyond logging unless the game is STARTED, so losing focus before
		// the level begins leaves the state untouched.
		pauseGame();
	}

	/**
	 * Stops the game view and dismisses any open result dialog so it is not left attached to a
	 * destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		gameView.stopGame();
		closeDialogMissionCompleted();
	}

	/**
	 * Replaces the default back behaviour: this method never calls finish, it only opens the pause
	 * dialog when the game is running.
	 */
	@Override
	public void onBackPressed() {
		pauseGame();
	}

	/**
	 * The analytics session covers the span between onStart and onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Analytics.start(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Analytics.stop(this);
	}

	/**
	 * Loads the mission config for the current level and sets up the game
	 * layout, the restriction views and the elemental counters.
	 */
	public void prepareGameCampaign() {
		// The level comes from the static GAME_LEVEL, so that field must be set before the
		// activity is created.
		config = CampaignGame.getGameConfig(GAME_LEVEL);

		setContentView(R.layout.jewels_game);
		gameView = (SurfaceGameView) findViewById(R.id.game_view);
		// Z-order on top with a transparent pixel format lets the surface draw above the window
		// while its transparent pixels show the layout underneath.
		gameView.setZOrderOnTop(true);
		gameView.getHolder().setFormat(PixelFormat.TRANSPARENT);

		viewMoves = findViewById(R.id.moves_view);
		viewTime = findViewById(R.id.time_view);
		textMoves = (TextView) findViewById(R.id.game_moves_text);
		textLevel = (TextView) findViewById(R.id.game_level_text);
		textScore = (TextView) findViewById(R.id.game_score_text);
		textTime = (TextView) findViewById(R.id.time_counter);
		textElemental = (TextView) findViewById(R.id.elemental_counter);
		collectFlipper = (ExViewFlipper) findViewById(R.id.collect_view);
		progressElemental = (ScoreProgressBar) findViewById(R.id.progress_bar_elemental);

		Goals goal = config.getGoal();
		Restrictions restriction = config.getRestriction();

		// The collect flipper is shown only for COLLECT goals.
		if (goal == Goals.COLLECT) {
			collectFlipper.setVisibility(View.VISIBLE);
		} else {
			collectFlipper.setVisibility(View.GONE);
		}
		// TIME and INCREMENTAL_TIME share one branch; any other restriction keeps the visibilities
		// from the layout.
		switch (restriction) {
		case TIME:
		case INCREMENTAL_TIME:
			viewMoves.setVisibility(View.GONE);
			viewTime.setVisibility(View.VISIBLE);
			break;
		case MOVES:
			viewMoves.setVisibility(View.VISIBLE);
			viewTime.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// With reqDropDown 5 the maximum is 500; updateElementalBar(0) then clears the progress
		// and writes the min/max label.
		progressElemental.setMax(config.getReqDropDown() * DROP_DOWN_BAR_FACTOR);
		updateElementalBar(0);

		// The moves label starts at the level's move allowance.
		updateMoves(config.getMaxMoves());
		initCampaignElementalCounters();

		// Child 0 is the starting panel; showSpecialBar later switches to child 1.
		collectFlipper.setDisplayedChild(0);
	}

	/**
	 * Puts the counters back to the config's starting values: each gem counter to its required
	 * count, score and level text to 0 and the elemental bar to empty. Unlike prepareGameCampaign
	 * it leaves moves and the time view alone.
	 */
	public void restartCounters() {
		updateElementalCounter(counterAir, config.getReqAir());
		updateElementalCounter(counterEarth, config.getReqEarth());
		updateElementalCounter(counterElectricity, config.getReqElectrical());
		updateElementalCounter(counterFire, config.getReqFire());
		updateElementalCounter(counterIce, config.getReqIce());
		updateElementalCounter(counterPoison, config.getReqPoison());
		updateElementalCounter(counterWater, config.getReqWater());
		textScore.setText(formatNumber(0));
		textLevel.setText(formatNumber(0));
		progressElemental.setProgress(0);
		progressElemental.setMax(config.getReqDropDown() * DROP_DOWN_BAR_FACTOR);
	}

	/**
	 * Initialize the campaign's elemental gems left counters
	 */
	private void initCampaignElementalCounters() {
		counterWater = (TextView) findViewById(R.id.game_elemental_counters_water_text);
		counterFire = (TextView) findViewById(R.id.game_elemental_counters_fire_text);
		counterIce = (TextView) findViewById(R.id.game_elemental_counters_ice_text);
		counterAir = (TextView) findViewById(R.id.game_elemental_counters_air_text);
		counterPoison = (TextView) findViewById(R.id.game_elemental_counters_poison_text);
		counterEarth = (TextView) findViewById(R.id.game_elemental_counters_earth_text);
		counterElectricity = (TextView) findViewById(R.id.game_elemental_counters_electricity_text);

		// Each counter starts at the config's required count; a count of 0 or less hides its
		// parent row (see updateElementalCounter).
		updateElementalCounter(counterAir, config.getReqAir());
		updateElementalCounter(counterEarth, config.getReqEarth());
		updateElementalCounter(counterElectricity, config.getReqElectrical());
		updateElementalCounter(counterFire, config.getReqFire());
		updateElementalCounter(counterIce, config.getReqIce());
		updateElementalCounter(counterPoison, config.getReqPoison());
		updateElementalCounter(counterWater, config.getReqWater());
	}

	/**
	 * Writes the number and shows or hides the view's parent as its container. The work is posted
	 * through handler, so it runs after this call returns; a null view is skipped. Example: value
	 * 0 or -2 hides the container, value 4 shows "4" and makes the container visible if it is not
	 * already shown.
	 */
	public void updateElementalCounter(final TextView view, final int value) {
		if (view != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					view.setText(String.valueOf(value));
					ViewParent vp = view.getParent();
					if (vp instanceof View) {
						View v = (View) vp;
						if (value <= 0) {
							v.setVisibility(View.GONE);
						} else {
							if (!v.isShown()) {
								v.setVisibility(View.VISIBLE);
							}
						}
					}
				}

			});
		}
	}

	/**
	 * Starts a count animation from the number currently displayed toward collected, clamped to at
	 * least 0. Nothing happens when the view is null, when collected equals max, when the
	 * displayed number is 0 or less, or when it already equals the target. Example: text "7",
	 * collected 5, max 10 animates 7 to 5; collected -1 is treated as 0.
	 */
	public void updateElementalCounterAnim(final TextView view, final int collected,
			final int max) {
		int actualCollected = collected;
		if (collected < 0) {
			actualCollected = 0;
		}
		if (view != null) {
			// open Animation
			if (collected != max) {
				// The current text must be a plain integer, as written by updateElementalCounter;
				// any other text makes parseInt throw.
				int old = Integer.parseInt(view.getText().toString());
				if (old <= 0 || old == actualCollected) {
					return;
				}
				new ElementalCounterIncrementer(handler, view, old, actualCollected,
						animationElementalCounterBounce, animationElementalCounterOut);
			}
		}
	}

	private void readTexts() {
		// The trailing space lets updateMoves append the number directly.
		labelMoves = getString(R.string.text_label_moves) + SPACE;
	}

	/**
	 * Reads the optional game mode from the launching intent
	 */
	private void validateIntent() {
		// optionals:
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			// "offline_time" in any letter case selects OFFLINE_TIME and any other value selects
			// ONLINE; without the key GAME_MODE is left as it was.
			if (bundle != null && bundle.containsKey("mode")) {
				// get mode
				GAME_MODE = bundle.getString("mode")
						.equalsIgnoreCase("offline_time") ? Mode.OFFLINE_TIME : Mode.ONLINE;
			}
		}
	}

	// ---------------------------------------------------------------------------
	// Game events handle - start/stop/pause/resume
	// ---------------------------------------------------------------------------

	public void startGame() {
		// startGame resumes the surface first, then starts a new game and its music; restartGame
		// starts a new game without that resume call and rewinds the music before playing it.
		gameView.SurfaceGameView_OnResume();
		gameView.startNewGame();
		startGameMusic();

	}

	/*
	 * Resumes the game view and its music.
	 */
	public void resumeGame() {
		gameView.resumeGame();
		resumeGameMusic();
		EJApp.print("resumeGame | state=" + gameView.getGameState());
	}

	/*
	 * Pauses a running game: shows the pause dialog, pauses the game view and
	 * the music.
	 */
	public void pauseGame() {
		// check if game is actually running
		if (gameView.getGameState() == State.STARTED) {
			// The pause dialog is opened before the surface and game are paused; a new PauseDialog
			// is created on each call.
			openDialogGamePaused();
			gameView.SurfaceGameView_OnPause();
			gameView.pauseGame();
			pauseGameMusic();
		}
		EJApp.print("pauseGame | state=" + gameView.getGameState());
	}

	public void pauseMusic() {
		pauseGameMusic();
	}

	public void resumeMusic() {
		resumeGameMusic();
	}

	/*
	 * Stops the game view, shows the game over dialog and stops the music.
	 */
	public void stopGame() {
		// openGameOverDialog pauses the music and plays the victory sound itself; stopGameMusic
		// then follows.
		gameView.SurfaceGameView_OnPause();
		openGameOverDialog();
		stopGameMusic();
	}

	public void restartGame() {
		gameView.startNewGame();
		rewindGameMusic();
		startGameMusic();
	}

	// ---------------------------------------------------------------------------
	// Dialogs
	// ---------------------------------------------------------------------------

	private void readMetrics() {
		// Reads the default display's metrics, so the width and height reflect the orientation at
		// the moment onCreate runs.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenDpi = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensity = dm.densityDpi;
	}

	/**
	 * The victory sound plays after the music pauses. The dialog is posted, so this returns before
	 * it exists, and an exception while posting is only logged.
	 */
	public void openGameOverDialog() {
		pauseGameMusic();
		DUtilsSfx.playSound(EJResources.soundVictory, 1.4f, EJResources.SOUNDS);
		try {
			postMissionOverDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the result dialog inside a posted runnable and skips it when the activity is
	 * finishing. It is not cancelable, so back cannot close it; only the return and try-again
	 * buttons, both wired to listener, leave it. The dialog is kept in dialogMissionCompleted so
	 * closeDialogMissionCompleted can dismiss it.
	 */
	private void postMissionOverDialog() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				try {
					if (!isFinishing()) {
						dialogMissionCompleted = new Dialog(GameActivity.this,
								android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
						dialogMissionCompleted.getWindow().setGravity(Gravity.CENTER);
						dialogMissionCompleted.getWindow().setBackgroundDrawableResource(
								R.color.dialog_mission_completed_transparency);
						dialogMissionCompleted.setContentView(R.layout.jewels_dialog_game_mission_completed);
						dialogMissionCompleted.setCancelable(false);

						dialogMissionCompleted.findViewById(
								R.id.dialog_game_mission_completed_return_button).setOnClickListener(
								listener);
						dialogMissionCompleted.findViewById(
								R.id.dialog_game_mission_completed_try_again_button)
								.setOnClickListener(listener);

						// fillGameOverDialog saves the game stats before Unlocker reads them from
						// statsMem, so achievements see the finished level.
						fillGameOverDialog(dialogMissionCompleted);
						dialogMissionCompleted.show();

						Unlocker.validateJewelsAchievements(GameActivity.this,
								statsMem.getStats());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Reads stats from gameView, saves them, fills the level, score and coin texts, then credits
	 * the coins and sends a level event. The wallet and analytics calls each catch both Exception
	 * and Error, so a failure in one is logged and neither blocks the other nor the dialog.
	 */
	private void fillGameOverDialog(final Dialog dialogMissionCompleted) {
		if (statsMem == null) {
			statsMem = new StatsMem(getApplicationContext());
		}
		Stats stats = gameView.getGameStats();
		statsMem.updateStats(stats);

		TextView viewLevel = (TextView) dialogMissionCompleted
				.findViewById(R.id.dialog_game_mission_completed_level_view);
		TextView viewScore = (TextView) dialogMissionCompleted
				.findViewById(R.id.dialog_game_mission_completed_score_text);
		TextView viewCoins = (TextView) dialogMissionCompleted.findViewById(R.id.coins_counter);

		// Coins depend only on the level reached, not on the score.
		int coins = countCoins(stats.getLevel());

		viewCoins.setText(formatNumber(coins));

		viewLevel.setText(formatNumber(stats.getLevel()));
		viewScore.setText(formatNumber(stats.getScore()));

		try {
			Wallet wallet = new DPWallet(getApplicationContext());
			wallet.add(Currency.COINS, coins);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error er) {
			er.printStackTrace();
		}

		try {
			Analytics.registerEvent(new JewelsLevelEvent(stats.getLevel(), stats.getCollected()));
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error er) {
			er.printStackTrace();
		}
	}

	/**
	 * Counts the number of coins obtained based on the player level
	 * 
	 * @param level
	 *            - the player level
	 * @return the number of coins obtained
	 */
	private int countCoins(int level) {
		// Example: level 3 gives round(25 * 1.35725 * 3) = round(101.79375) = 102; level 0 gives
		// 0.
		return Math.round(COINS_BASE * COINS_FACTOR * level);
	}

	/**
	 * Shows the mission objectives dialog unless the activity is finishing.
	 */
	private void openMissionObjectivesDialog() {
		// Posted, and isFinishing is checked when the runnable runs; called from onResume and
		// whenever the help dialog is closed.
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (GameActivity.this != null && !GameActivity.this.isFinishing()) {
					try {
						new MissionObjectivesDialog(config, GameActivity.this,
								android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Plays the refill sound, then on the UI thread builds a transparent dialog, posts its show
	 * and posts a dismiss 1750 ms later. Cancelling closes it earlier, and the delayed dismiss is
	 * wrapped so a failure there is only logged. Each call creates a new dialog.
	 */
	public void openRefillDialog() {
		DUtilsSfx.playSound(EJResources.soundRefill, 0.79999995f, EJResources.SOUNDS);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Dialog dialogRefill = new Dialog(GameActivity.this,
						android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				dialogRefill.getWindow().setGravity(Gravity.CENTER);
				dialogRefill.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				dialogRefill.getWindow().getAttributes().windowAnimations = R.style.ScreenDialog;

				dialogRefill.setContentView(R.layout.jewels_dialog_game_refill);

				dialogRefill.setCancelable(true);
				dialogRefill.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
					}
				});

				handler.post(new Runnable() {
					@Override
					public void run() {
						dialogRefill.show();
					}
				});

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							dialogRefill.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 1750);
			}
		});
	}

	/**
	 * Same flow as openRefillDialog with the rush layout and sound; the dialog closes itself after
	 * 1750 ms.
	 */
	public void openElementalRushDialog() {
		DUtilsSfx.playSound(EJResources.soundRush, 0.9f, EJResources.SOUNDS);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Dialog dialogRush = new Dialog(GameActivity.this,
						android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				dialogRush.getWindow().setGravity(Gravity.CENTER);
				dialogRush.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				dialogRush.getWindow().getAttributes().windowAnimations = R.style.ScreenDialog;

				dialogRush.setContentView(R.layout.jewels_dialog_rush);

				dialogRush.setCancelable(true);
				dialogRush.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
					}
				});

				handler.post(new Runnable() {
					@Override
					public void run() {
						dialogRush.show();
					}
				});

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							dialogRush.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 1750);
			}
		});
	}

	/**
	 * Warning!!! Method called from multiple threads
	 * 
	 * @param message
	 *            - the text shown in the toast
	 */
	public void sendMessage(final String message) {
		// isFinishing is checked when the runnable runs, not when it is posted; the toast uses the
		// application context.
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (!isFinishing()) {
					Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	private void openDialogGamePaused() {
		new PauseDialog(this).show();
	};

	/**
	 * Mission completed dialog listener: return button goes back to the menu,
	 * try again button restarts the game
	 */
	private final OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Back to menu button
			if (id == R.id.dialog_game_mission_completed_return_button) {
				// In both branches the victory sound stops before the click sound plays, and the
				// dialog is closed before leaving or restarting.
				DUtilsSfx.stopSound(EJResources.soundVictory);
				DUtilsSfx.playSound(EJResources.soundButton2, 0.9f, EJResources.SOUNDS);
				closeDialogMissionCompleted();
				backToMenu();
			// Retry button
			} else if (id == R.id.dialog_game_mission_completed_try_again_button) {
				DUtilsSfx.stopSound(EJResources.soundVictory);
				DUtilsSfx.playSound(EJResources.soundButton2, 0.9f, EJResources.SOUNDS);
				closeDialogMissionCompleted();
				restartGame();
			}
		}
	};

	/**
	 * The reference is cleared after dismissing, so later calls, including the one in onDestroy,
	 * do nothing.
	 */
	private void closeDialogMissionCompleted() {
		if (dialogMissionCompleted != null) {
			dialogMissionCompleted.dismiss();
			dialogMissionCompleted = null;
		}
	}

	// ---------------------------------------------------------------------------
	// Enable special features
	// ---------------------------------------------------------------------------
	public void showSpecialBar() {
		// Only levels with a positive drop-down requirement switch the collect flipper to its
		// second child; the switch is posted.
		if (config != null && config.getReqDropDown() > 0 && collectFlipper != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					collectFlipper.setDisplayedChild(1);
				}
			});
		}
	}

	// ---------------------------------------------------------------------------
	// Routines
	// ---------------------------------------------------------------------------
	public void backToMenu() {
		// Music is paused before finish; the game view itself is stopped later in onDestroy.
		pauseGameMusic();
		this.finish();
	}

	/**
	 * Shows a cancelable help dialog whose ViewFlipper is paged by the next and previous buttons.
	 * Both cancelling and the back button dismiss it and reopen the mission objectives dialog.
	 */
	public void openHelp() {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.getWindow().getAttributes().windowAnimations = R.style.ScreenDialog;

		dialog.setContentView(R.layout.jewels_help);

		dialog.setCancelable(true);
		dialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				openMissionObjectivesDialog();
			}
		});
		dialog.findViewById(R.id.pet_stats_back_button).setAnimation(animationButton);
		dialog.findViewById(R.id.pet_stats_back_button).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				openMissionObjectivesDialog();
			}
		});

		final Animation in = AnimationUtils
				.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
		final Animation out = AnimationUtils
				.loadAnimation(getApplicationContext(), android.R.anim.slide_out_right);
		// Both slide animations last 500 ms.
		in.setDuration(500);
		out.setDuration(500);

		final ViewFlipper flipper = (ViewFlipper) dialog.findViewById(R.id.help_flipper);
		flipper.setInAnimation(in);
		flipper.setOutAnimation(out);

		dialog.findViewById(R.id.next_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(animationRotateButtonLeft);
				// With HELP_PAGES 3 the index stays within 0 to 2; at either end a tap only plays
				// the button animation.
				if (helpPage < HELP_PAGES - 1) {
					helpPage++;
					flipper.setDisplayedChild(helpPage);
					makeSqueakyFeedback();
				}
			}
		});

		dialog.findViewById(R.id.previous_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(animationRotateButtonRight);
				if (helpPage > 0) {
					helpPage--;
					flipper.setDisplayedChild(helpPage);
					makeSqueakyFeedback();
				}
			}
		});
		dialog.show();
	}

	/**
	 * Current help page index, shared by the next and previous handlers and held by the activity
	 * rather than the dialog.
	 */
	private int helpPage = 0;

	// ---------------------------------------------------------------------------
	// Data update
	// ---------------------------------------------------------------------------

	public void setLevel(final int level) {
		// Skipped when textLevel has not been bound yet.
		if (textLevel != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					textLevel.setText(formatNumber(level));
				}
			});
		}
	}

	@SuppressLint("DefaultLocale")
	/**
	 * Formats the number using the default
	 * local format settings like decimal separator
	 * @param number
	 * @return the formatted number as type String
	 */
	public static String formatNumber(final int number) {
		// "%,d" inserts the default locale's grouping separator, e.g. 1234567 becomes "1,234,567"
		// in an English locale; the lint warning about the default locale is suppressed above.
		return String.format("%,d", number);
	}

	/**
	 * Unlike setLevel there is no null check; textScore is dereferenced when the runnable runs.
	 */
	public void setScore(final int score) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				textScore.setText(formatNumber(score));
			}
		});
	}

	/**
	 * Two separate posts: the bar gets elementalBar scaled by DROP_DOWN_BAR_FACTOR, and the label
	 * shows elementalBar against config.getReqDropDown(); each view is null-checked when its
	 * runnable runs.
	 */
	public void updateElementalBar(final int elementalBar) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (progressElemental != null) {
					progressElemental.updateProgress(elementalBar * DROP_DOWN_BAR_FACTOR);
				}
			}
		});
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (textElemental != null) {
					textElemental.setText(getString(R.string.text_label_min_max, elementalBar,
							config.getReqDropDown()));
				}
			}
		});
	}

	/**
	 * The text is labelMoves followed by the count; with a label of "Moves " and 12 the view shows
	 * "Moves 12".
	 */
	public void updateMoves(final int moves) {
		if (textMoves != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					textMoves.setText(labelMoves + String.valueOf(moves));
				}
			});
		}
	}

	/**
	 * Negative times are ignored. Example: 125 gives 2 minutes and 5 seconds, shown as "2:05"; 600
	 * gives "10:00". Seconds below 10 are zero-padded, minutes are not.
	 */
	public void updateTime(final int time) {
		if (textTime != null && time >= 0) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					// For non-negative time, float division followed by truncation equals integer
					// division by 60.
					int minutes = (int) (time / 60.0f);
					int seconds = time % 60;
					textTime.setText(minutes + ":" + (seconds < 10 ? "0" + seconds : seconds));
				}
			});
		}
	}

	// ---------------------------------------------------------------------------
	// Communication
	// ---------------------------------------------------------------------------

	public boolean isEnoughScore() {
		// True once the score reaches the required score; an equal score counts.
		return gameView.getScore() >= config.getReqScore();
	}

	public boolean isMissingOnlyScore() {
		return gameView.isMissingOnlyScore();
	}

	public int getMissingScore() {
		// Positive while short of the target, zero or negative once it is reached; e.g. required
		// 1000 and score 1200 gives -200.
		return config.getReqScore() - gameView.getScore();
	}

	// ---------------------------------------------------------------------------
	// Accessors
	// ---------------------------------------------------------------------------

	public MissionConfig getConfig() {
		// Returns the activity's own config reference.
		return config;
	}

	/**
	 * The counter getters return null until prepareGameCampaign has run
	 * initCampaignElementalCounters.
	 */
	public TextView getCounterWater() {
		return counterWater;
	}

	public TextView getCounterFire() {
		return counterFire;
	}

	public TextView getCounterEarth() {
		return counterEarth;
	}

	public TextView getCounterAir() {
		return counterAir;
	}

	public TextView getCounterPoison() {
		return counterPoison;
	}

	public TextView getCounterElectricity() {
		return counterElectricity;
	}

	public TextView getCounterIce() {
		return counterIce;
	}

}
