/*
 * Runs an offline arena match against one opponent picked by the "opponentNr" intent extra. Each
 * round is a timed jewels puzzle followed by a 3D battle that uses the attack and defence totals
 * the puzzle produced. The flow is: onCreate loads audio; onCreateSetContentView builds the
 * mission config and views and shows a loader; initScene loads the world and both dragons, then
 * hides the loader and starts a countdown dialog that opens the first jewels round. From there the
 * showRoundEnd callback starts the fight, and notifyBattleRoundEnd either schedules the next round
 * or ends the match through openEndDialog, which records experience, counters, analytics and
 * achievements. myData, opData and round are shared across these steps, and almost every view
 * change is posted to handler.
 */
package eu.telridor.dragopet.arena.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.achievements.Achievements;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.arena.ArenaHelper;
import eu.telridor.dragopet.arena.ArenaResources;
import eu.telridor.dragopet.arena.components.BattleGame;
import eu.telridor.dragopet.arena.data.BattleDragonData;
import eu.telridor.dragopet.arena.data.PlayerBattleData;
import eu.telridor.dragopet.arena.dragons.BattleDragon;
import eu.telridor.dragopet.arena.events.BattleEvent;
import eu.telridor.dragopet.arena.events.descriptions.FullDragonDescription;
import eu.telridor.dragopet.arena.events.red_family.RedFamilyEvent;
import eu.telridor.dragopet.arena.jewels.BattleActivity;
import eu.telridor.dragopet.arena.jewels.BattleStats;
import eu.telridor.dragopet.arena.jewels.core.JewelsView;
import eu.telridor.dragopet.arena.stats.ArenaCounters;
import eu.telridor.dragopet.arena.stats.OfflineCounters;
import eu.telridor.dragopet.arena.utils.MatchResult;
import eu.telridor.dragopet.commons.enums.DragonBattleAnimation;
import eu.telridor.dragopet.utilities.stats.DragonStats;
import eu.telridor.dragopet.utilities.stats.PetStats;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Music;
import eu.telridor.petjewels.base.CampaignGame;
import eu.telridor.petjewels.base.enums.Restrictions;
import eu.telridor.petjewels.system.MissionConfig;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.RedFamilyArenaEvent;

import min3d.core.RendererActivity;
import min3d.vos.Number3d;

@SuppressLint("HandlerLeak")
public class ArenaOffline extends RendererActivity implements BattleActivity {

	/**
	 * The flipper's child order must match SCREEN_JEWELS_NR (0) and SCREEN_BATTLE_NR (1), because
	 * switchToJewels and switchToBattle select children by these indices.
	 */
	private final int BATTLE_FLIPPER = R.id.battle_flipper;
	private final static int SCREEN_JEWELS_NR = 0;
	private final static int SCREEN_BATTLE_NR = 1;

	/**
	 * The handler is created while the activity is constructed on the main thread, so every
	 * Runnable posted to it runs on the UI thread; callbacks and scene code use it to reach the
	 * views.
	 */
	private final Handler handler = new Handler();
	/**
	 * Milliseconds the between-round dialog stays up before prepareForNextRound starts the next
	 * jewels round.
	 */
	private final static int ROUND_DELAY = 1500;
	/**
	 * After this many battle rounds with both sides still alive, notifyBattleRoundEnd decides the
	 * match by remaining life.
	 */
	private final static int MAX_ROUNDS = 3;
	/**
	 * Starting life for both sides and the maximum of both life bars set in resetBars.
	 */
	private final static int DEFAULT_LIFE = 50;
	/**
	 * Passed to MissionConfig.setMaxTime as the jewels round limit.
	 */
	private final static int MAX_ROUND_TIME = 25;
	/**
	 * VICTORY_EXP_POINTS is given only on WON; LOSE_EXP_POINTS is given on both LOST and TIE.
	 */
	private final static int VICTORY_EXP_POINTS = 150;
	private final static int LOSE_EXP_POINTS = 25;

	// Dragopet Arena scene stuff
	private Number3d center = new Number3d(0, 0, 0);
	/**
	 * updateScene overwrites this with 1.5 every frame, so it is a per-frame step passed to
	 * rotateScene, not an accumulated angle.
	 */
	private float rot = 0f;

	// others
	private int round = 1;
	private ViewFlipper battleFlipper;

	private BattleEvent battleEvent;
	/**
	 * Stays 0 when the intent carries no "opponentNr"; it selects the opponent's description and
	 * is used again when marking the defeat and in analytics.
	 */
	private int opponentNr;

	// my data
	private final PlayerBattleData myData = new PlayerBattleData(DEFAULT_LIFE, 0, 0);

	// oponent data
	private final PlayerBattleData opData = new PlayerBattleData(DEFAULT_LIFE, 0, 0);

	// panels
	private ViewGroup sceneLayout;

	private TextView timeCounter;
	private TextView roundCounter;
	private TextView miniAtkCounter;
	private TextView miniDefCounter;

	private TextView battleAtkCounter;
	private TextView battleDefCounter;
	private TextView dragonNamePlayer;
	private TextView dragonNameOpponent;

	private ProgressBar playerLifeBar;
	private ProgressBar opponentLifeBar;

	private JewelsView jewels;

	/**
	 * readMetrics overwrites these placeholder values before loadBitmaps reads screenWidth.
	 */
	public static float screenDpi = 1;
	public static int screenWidth = 100;
	public static int screenHeight = 100;
	public static int screenDensity = 1;

	// battle components
	private BattleGame battle;
	private BattleDragonData playerDragonData;
	private BattleDragonData opponentDragonData;

	private PetStats petStats;
	private ArenaCounters arenaCounters;

	private Music musicJewels = null;
	private Music musicBattle = null;

	@Override
	protected void onStart()
	{
		super.onStart();
		Analytics.start(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		Analytics.stop(this);
	}

	@Override
	protected void onPause()
	{
		// Leaving the screen stops the jewels game and finishes the activity, so openEndDialog
		// never runs and no result, experience or counter is recorded for an interrupted match.
		super.onPause();
		if (jewels != null)
		{
			jewels.stopGame();
		}
		finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		stopMusic(musicBattle);
		stopMusic(musicJewels);

		// Exits the whole process after the music is stopped. This runs on every path that
		// finishes the activity: onPause, the back dialog and the end dialog.
		System.exit(0);
	}

	@Override
	public void onBackPressed()
	{
		// The dialog cannot be cancelled, so the player must choose: Yes finishes the activity,
		// and No only dismisses the dialog and leaves the match running.
		final Dialog dialog = new Dialog(ArenaOffline.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.dialog_on_back_button);
		dialog.setCancelable(false);

		TextView warningText = (TextView) dialog.findViewById(R.id.message_warning);
		Button buttonYes = (Button) dialog.findViewById(R.id.button_yes);
		Button buttonNo = (Button) dialog.findViewById(R.id.button_no);

		warningText.setText(R.string.on_back_button_pressed);
		buttonYes.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
				finish();
			}
		});

		buttonNo.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Makes the volume keys adjust the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		DPResources.loadSfxSettings(this);
		AndroidAudio aaudio = new AndroidAudio(this);
		// Both tracks are loaded once here. The play methods reuse these instances, and stopMusic
		// rewinds them so each later play starts from the beginning.
		musicJewels = DUtilsSfx.loadMusic(this, aaudio, "music/arena_jewels.mp3", true);
		musicBattle = DUtilsSfx.loadMusic(this, aaudio, "music/arena_battle.mp3", true);
		ArenaResources.loadSounds(this, aaudio);
	}

	protected void playMusicJewels()
	{
		// Plays 0.25 above the stored music volume, for example 0.5 becomes 0.75; whether the
		// result is capped depends on DUtilsSfx.
		DUtilsSfx.playMusic(this, "music/arena_jewels.mp3", true, musicJewels, DPResources.volumeMusic + 0.25f, DPResources.isMusicEnabled);
	}

	protected void playMusicBattle()
	{
		DUtilsSfx.playMusic(this, "music/arena_battle.mp3", true, musicBattle, DPResources.volumeMusic + 0.25f, DPResources.isMusicEnabled);
	}

	protected void stopMusic(Music music)
	{
		// Pausing followed by rewinding works as a stop, so the next playMusic call restarts the
		// track.
		DUtilsSfx.pauseMusic(music);
		DUtilsSfx.rewindMusic(music);
	}

	private MissionConfig config;

	/**
	 * Only sets opponentNr when the extra exists; a missing intent, bundle or key keeps the
	 * default of 0.
	 */
	private void validateIntent()
	{
		final Intent intent = getIntent();
		if (intent != null)
		{
			final Bundle bundle = intent.getExtras();
			if (bundle != null && bundle.containsKey("opponentNr"))
			{
				opponentNr = bundle.getInt("opponentNr");
			}
		}
	}

	@Override
	protected void onCreateSetContentView()
	{
		// Achievements are initialised here, before the Unlocker checks that openEndDialog runs at
		// match end.
		AchievementManager.init(this, "010ach", new Achievements(this));
		battleEvent = new RedFamilyEvent(this);

		arenaCounters = new OfflineCounters(this);
		petStats = new DragonStats(this);

		// Both calls must come before loadBitmaps, which sizes gems from screenWidth, and before
		// the scene looks up the opponent by opponentNr.
		validateIntent();
		readMetrics();

		config = CampaignGame.getGameConfig(100);

		// Builds a time-restricted mission with 7 gem types and a MAX_ROUND_TIME limit; getConfig
		// hands this object to whoever asks.
		config = new MissionConfig(100, 9, 9);
		config.setRestriction(Restrictions.TIME).setGemTypes(7).setMaxTime(MAX_ROUND_TIME);

		setContentView(R.layout.layout_arena);
		sceneLayout = (ViewGroup) findViewById(R.id.scene_layout);
		// The scene area gets a fixed height from resources and full width, and the renderer's GL
		// surface is placed inside it.
		int sceneHeight = getResources().getDimensionPixelSize(R.dimen.arena_scene_height);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sceneHeight);
		sceneLayout.setLayoutParams(lp);
		sceneLayout.addView(this._glSurfaceView);

		battleFlipper = (ViewFlipper) findViewById(BATTLE_FLIPPER);

		timeCounter = (TextView) findViewById(R.id.time_counter);
		roundCounter = (TextView) findViewById(R.id.round_counter);

		miniAtkCounter = (TextView) findViewById(R.id.mini_counter_atk);
		miniDefCounter = (TextView) findViewById(R.id.mini_counter_def);

		battleAtkCounter = (TextView) findViewById(R.id.battle_counter_atk);
		battleDefCounter = (TextView) findViewById(R.id.battle_counter_def);

		dragonNamePlayer = (TextView) findViewById(R.id.player_dragon_name);
		dragonNameOpponent = (TextView) findViewById(R.id.opponent_dragon_name);

		playerLifeBar = (ProgressBar) findViewById(R.id.life_progress_bar_player);
		opponentLifeBar = (ProgressBar) findViewById(R.id.life_progress_bar_opponent);
		// Both life bars must start full before the first battle; the layout's defaults are not
		// relied on.
		resetBars();
		loadBitmaps();
		jewels = (JewelsView) findViewById(R.id.jewels_view);
		// Draws the jewels surface above the window with a transparent pixel format, so anything
		// behind it shows through its transparent pixels.
		jewels.setZOrderOnTop(true);
		jewels.getHolder().setFormat(PixelFormat.TRANSPARENT);
		jewels.setBitmapManager(DPBitmaps.bitmapManager);
		// The loader stays visible until initScene finishes and calls hideSceneLoader.
		showSceneLoader();
	}

	private void resetBars()
	{
		// Setting the progress before the max works because a ProgressBar's default max is 100, so
		// the value 50 is not clipped before the max becomes 50.
		playerLifeBar.setProgress(DEFAULT_LIFE);
		playerLifeBar.setMax(DEFAULT_LIFE);

		opponentLifeBar.setProgress(DEFAULT_LIFE);
		opponentLifeBar.setMax(DEFAULT_LIFE);
	}

	/**
	 * The timer is hidden during the battle phase and shown again by prepareJewelsLayout at the
	 * start of each jewels round.
	 */
	private void prepareBattleLayout()
	{
		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				timeCounter.setVisibility(View.GONE);
			}
		});
	}

	private void prepareJewelsLayout()
	{
		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				timeCounter.setVisibility(View.VISIBLE);
			}
		});
	}

	private void switchToJewels()
	{
		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				battleFlipper.setDisplayedChild(SCREEN_JEWELS_NR);
			}
		});
	}

	private void switchToBattle()
	{
		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				battleFlipper.setDisplayedChild(SCREEN_BATTLE_NR);
			}
		});
	}

	private void readMetrics()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		screenDpi = displayMetrics.density;
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		screenDensity = displayMetrics.densityDpi;
	}

	/**
	 * Gem and tile sizes come from the screen width minus twice the 9-row board height, split
	 * across 9 columns using integer division. Example: a width of 720 gives dw = 702, tileSize =
	 * 78 and tgemSize = 76.
	 */
	private void loadBitmaps()
	{
		int gapMultiply = 1;
		int gemGap = 2;
		int gap = gemGap * gapMultiply;

		int boardHeigth = 9;
		int doubleBoardHeight = boardHeigth * 2;

		int boardWidth = 9;
		int dw = screenWidth - doubleBoardHeight;
		int tgemSize = ((dw) / (boardWidth) - gap);
		int tileSize = dw / boardWidth;

		DPBitmaps.bitmapManager.validateAndLoad(getApplicationContext(), tgemSize, tileSize);
	}

	@Override
	public void updateScene()
	{
		// Rotates the camera by a fixed step on each frame; battle must already exist, which
		// initScene ensures.
		rot = 1.5f;
		battle.getBattleCamera().rotateScene(rot, 30f, 50f, center);
	}

	/**
	 * Builds the battle and loads the world and both dragons; the opponent comes from the event's
	 * description for opponentNr. It ends by setting the names and hiding the loader, which opens
	 * the countdown.
	 */
	@Override
	public void initScene()
	{
		// battle stadium graphics
		battle = new BattleGame(this, scene, handler);
		battle.setCamera();

		// load all meshes, textures in memory
		battle.loadWorld();

		// Load players/opponent data...
		playerDragonData = battle.loadPlayerDragon();
		opponentDragonData = battle.loadOponentDragon(loadOppenentData(battleEvent.getFullDragonDescription(opponentNr)));

		final BattleDragon playerDragon = battle.getPlayerDragon();
		final BattleDragon opponentDragon = battle.getOpponentDragon();
		// Starts both idle animations on the UI thread. The opponent's starts after a random sleep
		// of 100 to 449 ms so the two dragons move out of step, and that sleep blocks the UI
		// thread for its length.
		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				try
				{
					playerDragon.playAnimation(DragonBattleAnimation.IDLE, true);
					Thread.sleep((int) (Math.random() * 350 + 100));
					opponentDragon.playAnimation(DragonBattleAnimation.IDLE, true);
				}
				catch (Exception exc)
				{
					exc.printStackTrace();
				}
			}
		});

		setDragonNames(playerDragonData.getDragonName(), opponentDragonData.getDragonName());
		hideSceneLoader();
	}

	private void setDragonNames(final String playerDragon, final String opponentDragon)
	{
		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				// The view checks and the empty-string fallback keep a missing view or a null name
				// from failing the posted update.
				if (dragonNamePlayer != null)
				{
					dragonNamePlayer.setText(playerDragon != null ? playerDragon : "");
				}
				if (dragonNameOpponent != null)
				{
					dragonNameOpponent.setText(opponentDragon != null ? opponentDragon : "");
				}
			}
		});
	}

	private void showSceneLoader()
	{
		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				// openLoader posts again, so the loader becomes visible only after two handler
				// turns.
				openLoader();
			}
		});
	}

	private void hideSceneLoader()
	{
		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				// Opening the countdown here means the first jewels round starts only once the
				// scene is fully loaded.
				openInitialDialog();
				hideLoader();
			}
		});
	}

	private void openLoader()
	{
		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				View loaderLayout = findViewById(R.id.arena_loader_layout);
				loaderLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	private void hideLoader()
	{
		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				View loaderLayout = findViewById(R.id.arena_loader_layout);
				loaderLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Counts 3, 2, 1 one second apart in the start dialog, then starts the first jewels round and
	 * dismisses it. Posting itself in the constructor means creating an instance starts the
	 * countdown. Trace: it shows 3 immediately, 2 after 1 s, 1 after 2 s, and starts the round at
	 * 3 s when iteration reaches 0.
	 */
	private class InitialRunnable implements Runnable
	{

		private int iteration = 3;
		private final Handler handler;
		private final Dialog initialDialog;
		private final TextView counter;

		public InitialRunnable(Handler handler, final Dialog dialog)
		{
			this.handler = handler;
			this.initialDialog = dialog;
			counter = (TextView) dialog.findViewById(R.id.arena_initial_counter);
			handler.post(this);
		}

		@Override
		public void run()
		{
			if (iteration <= 0)
			{
				startJewelsRound();
				initialDialog.dismiss();
			}
			else
			{
				counter.setText(String.valueOf(iteration));
				iteration--;
				handler.postDelayed(this, 1000);
			}
		}
	}

	private void openInitialDialog()
	{
		final Dialog dialog = new Dialog(ArenaOffline.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(R.layout.arena_battle_start);

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		// The dialog is skipped while finishing, but the countdown below is still created and will
		// still call startJewelsRound.
		if (!isFinishing())
		{
			dialog.show();
		}

		new InitialRunnable(handler, dialog);
	}

	private void openEndDialog(final MatchResult result)
	{
		stopMusic(musicBattle);

		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(R.layout.arena_battle_end);

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		View okButton = dialog.findViewById(R.id.ok_button);
		okButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				finish();
			}
		});

		TextView summary = (TextView) dialog.findViewById(R.id.battle_summary);
		summary.setText(getMatchSummaryText(result));

		if (!isFinishing())
		{
			dialog.show();
		}

		// Only WON marks the opponent defeated and adds a victory; TIE and LOST both add a loss
		// and LOSE_EXP_POINTS.
		switch (result)
		{
		case WON:
			battleEvent.setDefeated(this, opponentNr);
			petStats.update(VICTORY_EXP_POINTS, true);
			arenaCounters.addVictory();
			ArenaHelper.playBattleEndSuccess();
			break;
		default:
			petStats.update(LOSE_EXP_POINTS, true);
			arenaCounters.addLose();
			ArenaHelper.playBattleEndFail();
			break;
		}

		// Both exceptions and Errors from analytics are caught and printed, so the achievement
		// checks below still run.
		try
		{
			Analytics.registerEvent(new RedFamilyArenaEvent(battleEvent.getCurrentWaveNr(), opponentNr, result));
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
		catch (Error err)
		{
			err.printStackTrace();
		}

		// The checks run after petStats and arenaCounters have been updated, so they see this
		// match's result.
		Unlocker.validateDragonStats(this, petStats);
		Unlocker.validateArenaAchievements(this, arenaCounters);
	}

	/**
	 * TIE gets its own text even though the outcome is recorded as a loss.
	 */
	private String getMatchSummaryText(final MatchResult result)
	{
		switch (result)
		{
		case WON:
			return getString(R.string.you_won);
		case TIE:
			return getString(R.string.tie);
		default:
			return getString(R.string.you_lost);
		}
	}

	/**
	 * The dialog can be dismissed by the player, but the delayed Runnable dismisses it anyway and
	 * starts the next jewels round after ROUND_DELAY.
	 */
	private void prepareForNextRound()
	{
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(R.layout.arena_battle_round);

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		if (!isFinishing())
		{
			dialog.show();
		}

		handler.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				dialog.dismiss();
				startJewelsRound();
			}
		}, ROUND_DELAY);
	}

	/**
	 * Runs at the start of every jewels round: it shows the timer, flips to the jewels screen,
	 * swaps the music and passes round (already incremented by notifyBattleRoundEnd) to the jewels
	 * view.
	 */
	private void startJewelsRound()
	{
		prepareJewelsLayout();
		switchToJewels();
		stopMusic(musicBattle);
		playMusicJewels();
		updateRound(round);
		jewels.startRound(round);
	}

	private BattleDragonData loadOppenentData(final FullDragonDescription dragonDescription)
	{
		// Only the name, stadium and colours come from the description; level, vipLevel and
		// xmassPoints are fixed values.
		return new BattleDragonData(
				dragonDescription.getName(),
				1, //Level
				dragonDescription.getStadium(),
				1, //vipLevel
				2f, //xmassPoints
				dragonDescription.getBaseColor(),
				dragonDescription.getPartColor());
	}

	/**
	 * Called when a jewels round ends. The player's attack and defence come from that round's
	 * jewels stats, while the opponent's are the fixed values from its description each round.
	 * Life is left as it stands, and notifyBattleRoundEnd reads it after the fight.
	 */
	@Override
	public void showRoundEnd()
	{
		final BattleStats stats = jewels.getBattleStats();

		myData.setAtk(stats.getAtk());
		myData.setDef(stats.getDef());

		final FullDragonDescription dragonDescription = battleEvent.getFullDragonDescription(opponentNr);

		opData.setAtk(dragonDescription.getAtk());
		opData.setDef(dragonDescription.getDef());
		stopMusic(musicJewels);
		playMusicBattle();

		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				prepareBattleLayout();
				switchToBattle();
				battle.startFighting(myData, opData);
			}
		});
	}

	public void showMatchResult(final MatchResult result)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				openEndDialog(result);
			}
		});
	}

	@Override
	public void notifyBattleRoundEnd()
	{
		// round is incremented first, so after the third battle it is 4 and exceeds MAX_ROUNDS.
		round++;

		// Life at or below zero decides first: both sides → TIE, only the player → LOST, only the
		// opponent → WON.
		if (myData.getLife() <= 0)
		{
			if (opData.getLife() <= 0)
			{
				showMatchResult(MatchResult.TIE);
			}
			else
			{
				showMatchResult(MatchResult.LOST);
			}
		}
		else
		{
			if (opData.getLife() <= 0)
			{
				showMatchResult(MatchResult.WON);
			}
			else
			{
				// With both alive after the last round, higher life wins. Example: player 20
				// against opponent 35 gives LOST, and equal life gives TIE.
				if (round > MAX_ROUNDS)
				{
					int myLife = myData.getLife();
					int opLife = opData.getLife();

					if (myLife == opLife)
					{
						showMatchResult(MatchResult.TIE);
					}
					else if (myLife > opLife)
					{
						showMatchResult(MatchResult.WON);
					}
					else
					{
						showMatchResult(MatchResult.LOST);
					}
				}
				else
				{
					// NEXT ROUND
					handler.post(new Runnable()
					{

						@Override
						public void run()
						{
							prepareForNextRound();
						}
					});
				}
			}
		}
	}

	/**
	 * The parameter shadows the field, so the posted text shows the value passed in, not the field
	 * read later.
	 */
	public void updateRound(final int round)
	{
		if (roundCounter != null)
		{
			handler.post(new Runnable()
			{

				@Override
				public void run()
				{
					roundCounter.setText(String.valueOf(round));
				}
			});
		}
	}

	@Override
	public void updateTime(final int time)
	{
		// Negative times and a missing view are ignored.
		if (timeCounter != null && time >= 0)
		{
			handler.post(new Runnable()
			{

				@Override
				public void run()
				{
					timeCounter.setText(String.valueOf(time));
				}
			});
		}
	}

	@Override
	public void updateAtk(final int atk)
	{
		if (miniAtkCounter != null && atk >= 0)
		{
			handler.post(new Runnable()
			{

				@Override
				public void run()
				{
					miniAtkCounter.setText(String.valueOf(atk));
				}
			});
		}
	}

	@Override
	public void updateDef(final int def)
	{
		if (miniDefCounter != null && def >= 0)
		{
			handler.post(new Runnable()
			{

				@Override
				public void run()
				{
					miniDefCounter.setText(String.valueOf(def));
				}
			});
		}
	}

	/**
	 * The argument order is opponent life first, then player life; both bars use the DEFAULT_LIFE
	 * maximum set in resetBars.
	 */
	@Override
	public void updateBattleStats(final int opLife, final int myLife, final int atk, final int def)
	{
		if (battleAtkCounter != null && battleDefCounter != null)
		{
			handler.post(new Runnable()
			{

				@Override
				public void run()
				{
					battleAtkCounter.setText(String.valueOf(atk));
					battleDefCounter.setText(String.valueOf(def));

					playerLifeBar.setProgress(myLife);
					opponentLifeBar.setProgress(opLife);
				}
			});

			// Logs both life values on every call, even though the views are updated later on the
			// UI thread.
			DpDebug.printError("my life: " + myLife + " op life: " + opLife);
		}
	}

	/**
	 * Returns the mission built in onCreateSetContentView; it is null before that method runs.
	 */
	@Override
	public MissionConfig getConfig()
	{
		return config;
	}

}
