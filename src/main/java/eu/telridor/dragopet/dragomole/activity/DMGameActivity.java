/*
 * Runs the game screen. onCreate reads the display size into static fields, sizes the cells from
 * the width, loads bitmaps at that size, and then builds the DMGame engine, whose views the
 * StageView draws. DMGame is handed this activity, and the public setters, updatePulseView and
 * openDialogGameOver are how the HUD and the end-of-game dialog get updated. Lifecycle callbacks
 * pause the game and bring back the start or pause dialog according to DMGame's state. Each of the
 * three dialogs is kept in its own field, so opening one replaces any copy already open, and all
 * of their buttons share one click listener.
 */
package eu.telridor.dragopet.dragomole.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import eu.telridor.dragopet.activity.AllActivity;
import eu.telridor.dragopet.dragomole.highscore.HighScore;
import eu.telridor.dragopet.dragomole.highscore.HighScoreManager;
import eu.telridor.dragopet.dragomole.system.BitmapManager;
import eu.telridor.dragopet.dragomole.system.DMGame;
import eu.telridor.dragopet.dragomole.system.MoleMemory;
import eu.telridor.dragopet.dragomole.view.PulsingView;
import eu.telridor.dragopet.dragomole.view.StageView;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.DUtils;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.MoleSplasherEvent;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

public class DMGameActivity extends AllActivity {
	
	/**
	 * Static, so every instance shares them; onCreate overwrites them, and until then the sizes
	 * are 0 and screenDpi is 1.
	 */
	public static int screenHeight;
	public static int screenWidth;
	public static float screenDpi = 1;
	
	/**
	 * Set by countCellSize from screenWidth; sizeCell and sizeCellGap are both passed to
	 * BitmapManager.loadBitmaps.
	 */
	public static int sizeCell;
	public static int sizeCellGap = 2;

	/**
	 * Cell count passed to the DMGame constructor.
	 */
	public static int CELL_COUNTER = 9;

	/**
	 * Created with the activity on the UI thread, so runnables posted to it run on that thread;
	 * the dialog show calls are deferred through it.
	 */
	private final Handler handler = new Handler();
	
	private DMGame dmGame;
	private StageView stageView;
	private PulsingView pulsingView;
	private ProgressBar barTime;
	private TextView textHits, textLevel, textScore;
	
	private HighScoreManager highscoreManager;
	private BitmapManager bitmapManager = new BitmapManager();
	
	/**
	 * At most one live dialog per slot; the close methods dismiss a dialog and null its slot,
	 * which the open methods test to replace an existing one.
	 */
	private Dialog dialogGameInitial = null, dialogGamePause = null, dialogGameOver = null;
	
	private String stringHits;
	private String stringLevel;
	private String stringScore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Display metrics
		DisplayMetrics dm = DUtils.loadScreenMetrics(this);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;	
		screenDpi = dm.density;
		
		// Must run before loadBitmaps, which reads sizeCell.
		countCellSize();
		bitmapManager.loadBitmaps(getApplicationContext(), sizeCell, sizeCellGap);

		highscoreManager = new HighScoreManager(this);
		
		// The layout must be inflated before initComponents looks up its views.
		setContentView(R.layout.dm_layout_game);
		
		prepareTexts();
		initComponents();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Nothing is opened once the game is over. A game in END state gets the start dialog and a
		// PAUSED game gets the pause dialog, which undoes the onPause below.
		if (!dmGame.isGameOver()) {		
			if (dmGame.getState() == DMGame.State.END) {
				openDialogGameInitial();
			} else if (dmGame.getState() == DMGame.State.PAUSED) {
				openDialogGamePause();
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Only a running game is paused; other states are left as they are.
		if (dmGame.getState() == DMGame.State.PLAY) {
			dmGame.pauseGame();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The game is stopped before bitmapManager.cleanUp, since DMGame was built with that
		// manager.
		dmGame.stopGame();
		closeDialogGameInitial();
		closeDialogGamePause();
		closeDialogGameOver();
		bitmapManager.cleanUp();
		if (highscoreManager != null) {
			highscoreManager.closeDatabase();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Pauses and shows the pause dialog whatever the current state, so back never leaves the
		// activity directly.
		dmGame.pauseGame();
		openDialogGamePause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dm_menu, menu);
		return true;
	}
	
	private void countCellSize() {
		// Divides by 3.15 rather than 3 to leave room for gaps. For example, a width of 1080 gives
		// 342.86, truncated to 342; three cells take 1026 px.
		sizeCell = (int) (screenWidth / 3.15f);
	}
	
	private void initComponents() {
		barTime = (ProgressBar) findViewById(R.id.dm_time_progress_bar);
		textHits = (TextView) findViewById(R.id.dm_hits_text);
		textLevel = (TextView) findViewById(R.id.dm_level_text);
		textScore = (TextView) findViewById(R.id.dm_score_text);
		
		// Shares the activity's bitmapManager; the stage view then gets the game's views and is
		// asked to redraw.
		dmGame = new DMGame(this, bitmapManager, CELL_COUNTER);
		stageView = (StageView) findViewById(R.id.stageView);
		stageView.setDMViews(dmGame.getDMViews());
		stageView.postInvalidate();
		
		pulsingView = (PulsingView) findViewById(R.id.dm_pulsing_view);
	}
	
	private void prepareTexts() {
		// Each label gets a trailing space so the setters can append the value directly, e.g.
		// "Score " + 120.
		stringScore = new StringBuilder(getString(R.string.text_label_score)).append(" ").toString();
		stringLevel = new StringBuilder(getString(R.string.text_label_level)).append(" ").toString();
		stringHits = new StringBuilder(getString(R.string.text_label_hits)).append(" ").toString();
	}
	
	/**
	 * Handles buttons from all three dialogs by view id; start and retry both call startGame after
	 * closing their dialog.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int vId = v.getId();
			if (vId == R.id.dm_dialog_start_game_button) {
				closeDialogGameInitial();
				dmGame.startGame();
			} else if (vId == R.id.dm_dialog_exit_game_button) {
				finish();
			} else if (vId == R.id.dm_dialog_paused_finish_game_button) {
				closeDialogGamePause();
				if (dmGame != null) {
					dmGame.makeGameOver();
				}
			} else if (vId == R.id.dm_dialog_paused_resume_game_button) {
				closeDialogGamePause();
				dmGame.resumeGame();
			} else if (vId == R.id.dm_dialog_over_exit_game_button) {
				finish();
			} else if (vId == R.id.dm_dialog_over_retry_game_button) {
				closeDialogGameOver();
				dmGame.startGame();
			}
		}
	};
	
	private void openDialogGameInitial() {
		if (dialogGameInitial != null) {
			closeDialogGameInitial();
		}
		// Fullscreen translucent dialog that is not cancelable, so only its two buttons dismiss
		// it.
		dialogGameInitial = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialogGameInitial.getWindow().setGravity(Gravity.CENTER);
		dialogGameInitial.getWindow().setBackgroundDrawableResource(R.color.game_dialog_half_transparency);
		dialogGameInitial.setContentView(R.layout.dm_dialog_game_initial);
		dialogGameInitial.setCancelable(false);
		((Button) dialogGameInitial.findViewById(R.id.dm_dialog_start_game_button)).setOnClickListener(clickListener);
		((Button) dialogGameInitial.findViewById(R.id.dm_dialog_exit_game_button)).setOnClickListener(clickListener);
		// show is posted rather than called inline and is skipped if the activity is finishing by
		// the time it runs.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if (!isFinishing()) {
					dialogGameInitial.show();
				}
			}
		});
	}
	
	private void openDialogGamePause() {
		if (dialogGamePause != null) {
			closeDialogGamePause();
		}
		dialogGamePause = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialogGamePause.getWindow().setGravity(Gravity.CENTER);
		dialogGamePause.getWindow().setBackgroundDrawableResource(R.color.game_dialog_half_transparency);
		dialogGamePause.setContentView(R.layout.dm_dialog_game_pause);
		dialogGamePause.setCancelable(false);
		((Button) dialogGamePause.findViewById(R.id.dm_dialog_paused_finish_game_button)).setOnClickListener(clickListener);
		((Button) dialogGamePause.findViewById(R.id.dm_dialog_paused_resume_game_button)).setOnClickListener(clickListener);
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if (!isFinishing()) {
					dialogGamePause.show();
				}
			}
		});
	}
	
	public void openDialogGameOver() {
		if (dialogGameOver != null) {
			closeDialogGameOver();
		}
		dialogGameOver = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialogGameOver.getWindow().setGravity(Gravity.CENTER);
		dialogGameOver.getWindow().setBackgroundDrawableResource(R.color.game_dialog_half_transparency);
		dialogGameOver.setContentView(R.layout.dm_dialog_game_over);
		dialogGameOver.setCancelable(false);
		dialogGameOver.findViewById(R.id.dm_dialog_over_retry_game_button).setOnClickListener(clickListener);
		dialogGameOver.findViewById(R.id.dm_dialog_over_exit_game_button).setOnClickListener(clickListener);
		
		// Final game statistics, shown in the dialog and used for coins, analytics and high
		// scores.
		int score = dmGame.getScore();
		int level = dmGame.getLevel();
		int hitsAll = dmGame.getHitsAll();
		int hitsWrong = dmGame.getHitsWrong();

		TextView textScore = (TextView) dialogGameOver.findViewById(R.id.dm_dialog_over_score_text);
		TextView textLevel = (TextView) dialogGameOver.findViewById(R.id.dm_dialog_over_level_text);
		TextView textHitsAll = (TextView) dialogGameOver.findViewById(R.id.dm_dialog_over_hits_text);
		TextView textHitsWrong = (TextView) dialogGameOver.findViewById(R.id.dm_dialog_over_hits_wrong);
		TextView textCoins = (TextView) dialogGameOver.findViewById(R.id.dm_dialog_over_earned_coins);
		textScore.setText(score + "");
		textLevel.setText(level + "");
		textHitsAll.setText(hitsAll + "");
		textHitsWrong.setText(hitsWrong + "");
		
		// Each wrong hit costs three coins and the result is floored at zero: 20 hits with 4 wrong
		// give 20 - 12 = 8; 20 hits with 8 wrong give -4, so 0.
		int coins = hitsAll - (hitsWrong * 3);
		if (coins < 0)
			coins = 0;
		textCoins.setText(coins + "");
		// The coins are credited every time this method runs, before the dialog is shown.
		Wallet wallet = new DPWallet(getApplicationContext(), null);
		wallet.add(Currency.COINS, coins);
		
		// Catches both Exception and Error so a failing analytics call cannot stop the high-score
		// step or the dialog.
		try {
			Analytics.registerEvent(new MoleSplasherEvent(level));
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		
		String dragonName = DPSettGame.getDragonName(getApplicationContext());
		
		// Scores are loaded fresh before the checks. isHighScore is tested first, so a best score
		// is also stored in MoleMemory. saveScores runs even when nothing was added.
		highscoreManager.loadScores();
		
		if (highscoreManager.isHighScore(score)) {
			MoleMemory.setBestScore(getApplicationContext(), score);
			highscoreManager.addHighScore(new HighScore(dragonName, score, level, hitsAll));
			Toast.makeText(getApplicationContext(), getString(R.string.text_highscore_new_best), Toast.LENGTH_SHORT).show();
		} else if (highscoreManager.isGoodScore(score)) {
			highscoreManager.addHighScore(new HighScore(dragonName, score, level, hitsAll));
			Toast.makeText(getApplicationContext(), getString(R.string.text_highscore_new_good), Toast.LENGTH_SHORT).show();
		}
		highscoreManager.saveScores();
		
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if (!isFinishing()) {
					dialogGameOver.show();
				}
			}
		});
	}
	
	/**
	 * Dismissing and nulling the slot lets the open methods tell whether a dialog exists.
	 */
	private void closeDialogGameInitial() {
		if (dialogGameInitial != null) {
			dialogGameInitial.dismiss();
			dialogGameInitial = null;
		}
	}
	
	private void closeDialogGamePause() {
		if (dialogGamePause != null) {
			dialogGamePause.dismiss();
			dialogGamePause = null;
		}
	}
	
	private void closeDialogGameOver() {
		if (dialogGameOver != null) {
			dialogGameOver.dismiss();
			dialogGameOver = null;
		}
	}

	public void setHits(int hits, int maxHits) {
		// Produces, for example, "Hits 3 / 10" when the label resource is "Hits".
		textHits.setText(stringHits + hits + " / " + maxHits);
	}
	
	public void setLevel(int level) {
		textLevel.setText(new StringBuilder(stringLevel).append(level).toString());
	}
	
	public void setScore(int score) {
		textScore.setText(new StringBuilder(stringScore).append(score).toString());
	}

	public void setTime(int time) {
		// Progress is measured against the maximum last set by setTimeMax.
		barTime.setProgress(time);
	}

	public void setTimeMax(int maxTime) {
		barTime.setMax(maxTime);
	}
	
	public void updatePulseView(int time, int timeMax) {
		pulsingView.updateView(time, timeMax);
	}
	
	public BitmapManager getBitmapManager() {
		return bitmapManager;
	}
}
