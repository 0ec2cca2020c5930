/*
 * Main menu screen built on MediationActivity. onCreate records the screen size in public static
 * fields, copies the music and sound switches into EJResources, inflates the menu layout, wires
 * its buttons and opens the StatsMem store. Each onResume resumes menu music through DPUtil and
 * refreshes the three best-score labels from the stored stats, and onPause pauses the music.
 * Button clicks start a game in offline-time mode, open results or the leaderboard, or exit, which
 * frees the shared bitmaps before finishing. The sign-in callbacks switch between the sign-in
 * layout and the leaderboard button.
 */
package eu.telridor.petjewels.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.MediationActivity;
import eu.telridor.dragopet.activity.ResultsActivity;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.petjewels.EJResources;
import eu.telridor.petjewels.memory.StatsMem;
import eu.telridor.petjewels.memory.stats.Stats;
import eu.telridor.petjewels.system.Config;

/**
 * Menu activity with the main options and the best scores.
 */
public class MenuActivity extends MediationActivity {
	
	/**
	 * Placeholder values until readMetrics runs in onCreate; each create overwrites them with the
	 * current display metrics.
	 */
	public static float screenDpi = 1;
	public static int screenWidth = 100;
	public static int screenHeight = 100;
	public static int screenDensity = 1;
	
	// animations	
	protected Animation animationButton;

	private StatsMem statsMem;
	
	/**
	 * String resource id that selects the leaderboard passed to showRanking.
	 */
	private final int leaderboardJewelsMasterId = R.string.leaderboard_jewels_master;

	protected LinearLayout adViewLayout = null;

	// ------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		readMetrics();
		
		// Same flag copy as in EjActivity.onCreate, repeated here because this class does not
		// extend EjActivity.
		EJResources.MUSIC = DPResources.isMusicEnabled;
		EJResources.SOUNDS = DPResources.isSoundEnabled;
		EJResources.VIBRATIONS = false;

		setContentView(R.layout.jewels_menu);

		initComponents();
		
		// Created after the layout is set; onResume, which follows onCreate, reads it to fill the
		// score labels.
		statsMem = new StatsMem(getApplicationContext());
	}

	// ------------------------------------------------------------------------
	
	@Override
	protected void onResume() {
		super.onResume();
		// Menu music is driven through DPUtil here rather than through the EjActivity helpers.
		DPUtil.resumeMusicMenu(this);
		updateBestScores();
	}

	// ------------------------------------------------------------------------
	
	@Override
	protected void onPause() {
		super.onPause();
		
		DPUtil.pauseMusicMenu();
	}

	// ------------------------------------------------------------------------

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	// ------------------------------------------------------------------------
	
	@Override
	public void onBackPressed() {
		// Back goes through exit(), so leaving the menu this way frees the bitmaps just as the end
		// button does.
		exit();
	}

	// ------------------------------------------------------------------------

	/**
	 * Read screen metrics
	 */
	private void readMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenDpi = metrics.density;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		screenDensity = metrics.densityDpi;
	}

	// ------------------------------------------------------------------------

	/**
	 * Initialize components
	 */
	private void initComponents() {
		animationButton = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.anim_tube_button);

		findViewById(R.id.start_button).setOnClickListener(listener);
		findViewById(R.id.achievements_button).setOnClickListener(listener);
		findViewById(R.id.scores_button).setOnClickListener(listener);
		findViewById(R.id.leaderboard_button).setOnClickListener(listener);
		findViewById(R.id.end_button).setOnClickListener(listener);
		findViewById(R.id.sign_in_button).setOnClickListener(authorizationListener);

		// One Animation object is shared by all four buttons. The leaderboard button gets no
		// animation here; changeVisibility starts one when sign-in succeeds.
		findViewById(R.id.start_button).setAnimation(animationButton);
		findViewById(R.id.achievements_button).setAnimation(animationButton);
		findViewById(R.id.scores_button).setAnimation(animationButton);
		findViewById(R.id.end_button).setAnimation(animationButton);
	}	

	// ------------------------------------------------------------------------
	
	/**
	 * Get game intent.
	 */
	private Intent getGameIntent(Config.Mode mode) {
		Intent intent = new Intent(getApplicationContext(), GameActivity.class);
		// Only two mode strings are produced: any mode other than ONLINE, including OFFLINE_TIME,
		// maps to "offline_time". The string is stored under the "mode" extra for GameActivity.
		String sMode = "";
		switch (mode) {
		case ONLINE:
			sMode = "online";
			break;
		case OFFLINE_TIME:
		default:
			sMode = "offline_time";
			break;
		}
		intent.putExtra("mode", sMode);

		return intent;
	}

	// ------------------------------------------------------------------------

	/**
	 * Go to game scene.
	 */
	private void startGame() {
		startActivity(getGameIntent(Config.Mode.OFFLINE_TIME));
	}

	// ------------------------------------------------------------------------

	/**
	 * Quit from the game.
	 */
	private void exit() {
		cleanResources();
		finish();
	}

	// ------------------------------------------------------------------------

	/**
	 * Update best scores.
	 */
	private void updateBestScores() {
		// Recreated if missing, so the labels can still be filled when the field was not set.
		if(statsMem == null) {
			statsMem = new StatsMem(getApplicationContext());
		}
		
		Stats gameStats = statsMem.getStats();
		TextView viewLevel = (TextView) findViewById(R.id.best_highest_level_text_view);
		TextView viewScore = (TextView) findViewById(R.id.best_score_text_view);
		TextView viewCollected = (TextView) findViewById(R.id.best_collected_jewels_text_view);
		// Each label receives one stored value, passed through formatNumber.
		viewLevel.setText(formatNumber(gameStats.getLevel()));
		viewScore.setText(formatNumber(gameStats.getScore()));
		viewCollected.setText(formatNumber(gameStats.getCollected()));
	}
	
	// ------------------------------------------------------------------------

	/**
	 * Format the parameter.
	 * 
	 * @param value
	 * @return formatted string
	 */
	@SuppressLint("DefaultLocale") 
	public static String formatNumber(int value) {
		// Groups digits using the default locale, so 1234567 becomes "1,234,567" in an English
		// locale and "1.234.567" in a German one; the lint suppression covers this implicit
		// locale.
		return String.format("%,d", value);
	}

	// ------------------------------------------------------------------------
	
	/**
	 * View for achievements.
	 */
	private void openAchievements() {		
		startActivity(new Intent(getApplicationContext(), ResultsActivity.class));
	}

	// ------------------------------------------------------------------------

	/**
	 * Open leaderboards.
	 */
	private void openLeaderboards() {
		try {
			if(statsMem == null) {
				statsMem = new StatsMem(getApplicationContext());
			}
			// The value submitted to the leaderboard is the stored level, not the score. Any
			// exception is printed and the menu stays open.
			int points = statsMem.getStats().getLevel();
			showRanking(leaderboardJewelsMasterId, points);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ------------------------------------------------------------------------
		
	private void openScores() {
	}

	// ------------------------------------------------------------------------
	
	/**
	 * Clean the resources.
	 */
	private void cleanResources() {
		// Only the bitmaps are released; the music and sound fields in EJResources are kept.
		EJResources.bitmapManager.free();
	}

	// ------------------------------------------------------------------------
	
	/**
	 * Change the visibility of buttons.
	 * 
	 * @param isLogged
	 *            login to google services was successful
	 */
	private void changeVisibility(boolean isLogged) {
		// true hides the sign-in layout and shows the leaderboard button; false does the reverse.
		if (isLogged) {
			this.findViewById(R.id.initial_layout).setVisibility(View.GONE);
			this.findViewById(R.id.leaderboard_button).setVisibility(View.VISIBLE);
			// Both Exception and Error are caught, so a failing animation start still leaves the
			// button shown.
			try {
				this.findViewById(R.id.leaderboard_button).startAnimation(
						animationButton);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error er) {
				er.printStackTrace();
			}

		} else {
			this.findViewById(R.id.initial_layout).setVisibility(View.VISIBLE);
			this.findViewById(R.id.leaderboard_button).setVisibility(View.GONE);
		}
	}
	
	// ------------------------------------------------------------------------------------------
	
	private final View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Shared by five buttons, while the sign-in button has its own listener below. Ids
			// with no matching case are ignored.
			switch (v.getId()) {
			case R.id.start_button:
				startGame();
				break;
			case R.id.achievements_button:
				openAchievements();
				break;
			case R.id.leaderboard_button:
				openLeaderboards();
				break;
			case R.id.end_button:
				exit();
				break;
			case R.id.scores_button:
				openScores();
				break;
			}
		}
	};
	
	// ------------------------------------------------------------------------------------------
	
	private View.OnClickListener authorizationListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.sign_in_button:
				loginToGoogleServices();
				break;
			}
		}

	};
	
	// ------------------------------------------------------------------------------------------
	
	@Override
	public void onSignInFailed() {
		// Overrides of the base class's sign-in callbacks; both only toggle which controls are
		// visible.
		changeVisibility(false);
	}
	
	// ------------------------------------------------------------------------------------------
	
	@Override
	public void onSignInSucceeded() {
		changeVisibility(true);
	}

	// ------------------------------------------------------------------------
	
}
