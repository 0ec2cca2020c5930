/*
 * Drives the game's menu through an ExViewFlipper, with child 0 as the menu and child 1 as the
 * high-score list; the screen field records which one is showing so back can act on it. The
 * high-score layout comes from a ViewStub that is inflated on first use, which also creates ten
 * row views once; every later visit reloads scores from HighScoreManager and refills those rows.
 * Menu music plays while the activity is resumed and pauses with it.
 */
package eu.telridor.dragopet.dragomole.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.AllActivity;
import eu.telridor.dragopet.dragomole.highscore.HighScore;
import eu.telridor.dragopet.dragomole.highscore.HighScoreManager;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.view.ExViewFlipper;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.DUtilsSfx;

import java.util.ArrayList;

public class DMMenuActivity extends AllActivity {
	
	private enum Screen {
		MENU, HIGHSCORE, ACHIEVEMENTS
	};
	
	/**
	 * Kept in step with the flipper's displayed child so onBackPressed knows whether to leave.
	 */
	private Screen screen;
	
	private ExViewFlipper flipper;
	private HighScoreManager highscoreManager;
	
	/**
	 * The ten row views created once by createScoreViews; they are reused on each visit to the
	 * high-score screen.
	 */
	private ArrayList<View> highscoreNormalViews = new ArrayList<View>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dm_layout_menu);
		((Button) findViewById(R.id.dm_menu_start_game_button)).setOnClickListener(clickListener);
		((Button) findViewById(R.id.dm_menu_highscore_button)).setOnClickListener(clickListener);
		((Button) findViewById(R.id.dm_menu_achievement_button)).setOnClickListener(clickListener);
		((Button) findViewById(R.id.dm_menu_return_button)).setOnClickListener(clickListener);
		
		// Both slide animations are shortened to 500 ms before being set on the flipper.
		Animation in = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
		Animation out = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_out_right);
		in.setDuration(500);
		out.setDuration(500);
		flipper = (ExViewFlipper) findViewById(R.id.dm_menu_flipper);
		flipper.setInAnimation(in);
		flipper.setOutAnimation(out);
		
		highscoreManager = new HighScoreManager(this);
		
		screen = Screen.MENU;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Uses the shared menu music track with the volume and enabled flag from DPResources.
		DUtilsSfx.playMusic(
				DPResources.musicMenu, 
				DPResources.volumeMusic, 
				DPResources.isMusicEnabled);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		DUtilsSfx.pauseMusic(DPResources.musicMenu);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (highscoreManager != null) {
			highscoreManager.closeDatabase();
		}
	}
	
	@Override
	public void onBackPressed() {
		// From the high-score screen, back returns to the menu instead of finishing.
		if (screen == Screen.MENU) {
			exitAndReturn();
		} else {
			screen = Screen.MENU;
			flipper.setDisplayedChild(0);
		}
	}

	/**
	 * Intent call.
	 */
	private void startGameIntent() {
		// Starts the game activity with launchActivity and does not call finish here.
		IntentHelper.launchActivity(
				this, 
				IntentHelper.getDMGameIntent(getApplicationContext()));
	}
	
	/**
	 * Just return, without intent call.
	 */
	private void exitAndReturn() {
		finish();
	}

	private void openMenuScreen() {
		screen = Screen.MENU;
		flipper.setDisplayedChild(0);
	}
	
	private void openHighscoreScreen() {
		screen = Screen.HIGHSCORE;
		
		// The stub is found only until it is inflated; after that it is null, so the rows and the
		// back-button listener are set up exactly once.
		ViewStub vs = (ViewStub) findViewById(R.id.stub_dm_layout_highscore);
		if (vs != null) {
			vs.setVisibility(View.VISIBLE);
			createScoreViews((ViewGroup) findViewById(R.id.dm_layout_highscore_results_layout), highscoreNormalViews);
			((Button) findViewById(R.id.dm_menu_highscore_back_button)).setOnClickListener(clickListener);
		}
		
		// Reloaded on every visit, so scores saved by a finished game appear.
		highscoreManager.loadScores();

		// Fill the score rows with the loaded scores
		updateScores(highscoreNormalViews, highscoreManager.getScoresList());
		
		flipper.setDisplayedChild(1);
	}
	
	private void createScoreViews(ViewGroup layout, ArrayList<View> views) {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		views.clear();
		// Inflated with a null parent and then added by hand, giving exactly ten rows.
		for (int idx = 0; idx < 10; idx++) {
			View view = inflater.inflate(R.layout.dm_highscore_elem, null);
			views.add(view);
			layout.addView(view);
		}
	}
	
	/**
	 * Fills rows in list order. A list longer than ten entries would make views.get throw, and
	 * rows past the end of a shorter list keep whatever text they had before.
	 */
	private void updateScores(ArrayList<View> views, ArrayList<HighScore> highscores) {
		int idx = 0;
		for (HighScore hs : highscores) {
			View s = views.get(idx);
			// The rank passed in is 1-based.
			updateScoreView(s, hs, idx + 1);
			idx++;
		}
	}
	
	private void updateScoreView(View view, HighScore hs, int idx) {
		((TextView) view.findViewById(R.id.dm_highscore_elem_index)).setText("" + idx);
		((TextView) view.findViewById(R.id.dm_highscore_elem_name)).setText(hs.name);
		((TextView) view.findViewById(R.id.dm_highscore_elem_score)).setText("" + hs.score);
		((TextView) view.findViewById(R.id.dm_highscore_elem_level)).setText("" + hs.level);
		((TextView) view.findViewById(R.id.dm_highscore_elem_hits)).setText("" + hs.hits);
	}
	
	/**
	 * Shared by the four menu buttons and the high-score back button, dispatched by view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int vId = v.getId();
			if (vId == R.id.dm_menu_start_game_button) {
				startGameIntent();
			} else if (vId == R.id.dm_menu_highscore_button) {
				openHighscoreScreen();
			} else if (vId == R.id.dm_menu_achievement_button) {
				// The achievement button has no action
			} else if (vId == R.id.dm_menu_return_button) {
				exitAndReturn();
			} else if (vId == R.id.dm_menu_highscore_back_button) {
				openMenuScreen();
			}
		}
	};
	
}
