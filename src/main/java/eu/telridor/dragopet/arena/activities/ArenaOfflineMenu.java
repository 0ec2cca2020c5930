/*
 * Shows the offline arena menu: a two-column grid of opponents from a battle event, the current
 * wave number, an action-point timer and a wave prize dialog. onCreate builds the shared state
 * (dragon stats, the timer, the event and the grid adapter). onResume refreshes that state,
 * creates a new TimerRunnable bound to the timer views and resumes the menu music. onPause stops
 * the runnable and pauses the music, and onDestroy saves the timer stats. Tapping a grid cell
 * calls startBattle, which skips defeated opponents, spends an action through the timer and
 * launches the arena activity with the cell position as the opponent number.
 */
package eu.telridor.dragopet.arena.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.arena.ArenaMenu;
import eu.telridor.dragopet.arena.components.BattleTimer;
import eu.telridor.dragopet.arena.components.OpponentsGridAdapter;
import eu.telridor.dragopet.arena.components.runnables.TimerRunnable;
import eu.telridor.dragopet.arena.events.BattleEvent;
import eu.telridor.dragopet.arena.events.BattleReward;
import eu.telridor.dragopet.arena.events.descriptions.ShortDragonDescription;
import eu.telridor.dragopet.arena.events.red_family.RedFamilyEvent;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.stats.DragonStats;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Sound;

public class ArenaOfflineMenu extends Activity
{
	/**
	 * Created on the activity's thread and handed to each TimerRunnable built in onResume.
	 */
	private final Handler handler = new Handler();
	private DragonStats dragonStats;
	private BattleTimer battleTimer;
	private BattleEvent battleEvent;
	private OpponentsGridAdapter opponentsAdapter;
	private GridView opponentsGrid;
	private TimerRunnable timerRunnable;
	private TextView textWaveNr;
	
	private Sound soundBeginBattle;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{   
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.arena_menu_offline_page);

		dragonStats = new DragonStats(this);
		// Fetched through a static getter with the application context rather than constructed, so
		// this screen does not own its lifetime.
		battleTimer = BattleTimer.getBattleTimer(getApplicationContext());
		battleTimer.refreshStats();
		
		battleEvent = new RedFamilyEvent(this);
		
		findViewById(R.id.back_button).setOnClickListener(buttonsListener);
		findViewById(R.id.wave_prize).setOnClickListener(buttonsListener);
		
		textWaveNr = (TextView) findViewById(R.id.wave_nr);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Margins and sizes scale with density. For example, density 2 and width 720 px give a
		// margin of 40, height round(720/2.1 - 40) = 303, width round(720/2.35 - 40) = 266 and
		// spacing 40.
		int elemMargin = (int) (metrics.density * 20); 
		int elemHeight = Math.round(metrics.widthPixels / 2.1f - elemMargin);
		int elemWidth = Math.round(metrics.widthPixels / 2.35f - elemMargin);
		int verticalSpacing = Math.round(metrics.density * 20);

		opponentsAdapter = new OpponentsGridAdapter(this, battleEvent, elemWidth, elemHeight);
		opponentsGrid = (GridView) findViewById(R.id.opponents_grid);
		opponentsGrid.setGravity(Gravity.CENTER_HORIZONTAL);
		// Two fixed-width columns, with any leftover row width spread evenly as spacing between
		// them.
		opponentsGrid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM); 
		opponentsGrid.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		opponentsGrid.setNumColumns(2);
		opponentsGrid.setColumnWidth(elemWidth);
		opponentsGrid.setVerticalSpacing(verticalSpacing);

		opponentsGrid.setAdapter(opponentsAdapter);
		opponentsGrid.setOnItemClickListener(itemsListener);
		
		soundBeginBattle = DUtilsSfx.loadSound(new AndroidAudio(this), "sounds/arena/begin_battle.mp3");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		dragonStats.refresh();
		battleEvent.update(this);
		battleTimer.refreshStats();

		// A fresh runnable is built on every resume. onPause stops the one held here, so each
		// pause matches the latest resume.
		timerRunnable = new TimerRunnable(handler, battleTimer, (TextView) findViewById(R.id.arena_actions_timer), (ProgressBar) findViewById(R.id.progress_bar_actions));
		opponentsAdapter.update(this);
		// Concatenating with "" passes a String, because setText(int) would treat the number as a
		// resource id.
		textWaveNr.setText("" + battleEvent.getCurrentWaveNr());
		
		// The player lives in a static field of ArenaMenu and is passed back in, then reassigned,
		// so arena screens reuse one music instance. Volume is the user's music setting plus 0.2.
		ArenaMenu.music = DUtilsSfx.playMusic(this, "music/arena_menu.mp3", true, ArenaMenu.music, DPResources.volumeMusic + 0.2f, DPResources.isMusicEnabled); 
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Guards the case where the runnable has not been created yet.
		if(timerRunnable != null) {
			timerRunnable.stop();
		}
		DUtilsSfx.pauseMusic(ArenaMenu.music);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Timer stats are persisted only when the activity is destroyed, not on pause.
		battleTimer.saveStats();
	}

	private void startBattle(int opponentNr)
	{
		ShortDragonDescription dragonDescription = battleEvent.getShortDragonDescription(opponentNr);
		// Defeated opponents are ignored silently, so no action point is spent.
		if(dragonDescription.isDefeated()) {
			return;
		}
        // The boolean from useAction decides the branch: false shows a toast and starts nothing.
        if(battleTimer.useAction()) {
        	// Pausing and then rewinding makes the menu music start from the beginning when a
        	// later onResume plays it again.
        	DUtilsSfx.pauseMusic(ArenaMenu.music);
        	DUtilsSfx.rewindMusic(ArenaMenu.music);
        	DUtilsSfx.playSound(soundBeginBattle, DPResources.volumeSound, 1, DPResources.isSoundEnabled);
			startActivity(prepareBattleIntent(IntentHelper.getArenaIntent(getApplicationContext()), opponentNr));
		} else {
			Toast.makeText(getApplicationContext(), "Not enough action points", Toast.LENGTH_LONG).show();
		}
	}

	private Intent prepareBattleIntent(Intent intent, int opponentNr)
	{
		// The grid position from onItemClick travels unchanged as the opponent number under this
		// extra key.
		intent.putExtra("opponentNr", opponentNr);
		return intent;
	}
	
	private void showWavePrize() {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.arena_prize_preview_dialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		dialog.findViewById(R.id.ok_button).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		TextView amount = (TextView) dialog.findViewById(R.id.amount);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		ImageView image = (ImageView) dialog.findViewById(R.id.image);

		int waveNr = battleEvent.getCurrentWaveNr();
		// The reward looked up is the one for the current wave, not for the chosen opponent.
		BattleReward battlePrize = battleEvent.getBattleReward(waveNr);

		title.setText(getString(R.string.wave_nr_reward, waveNr));
		amount.setText(" x " + DPUtil.formatNumber(battlePrize.getAmount()));
		image.setBackgroundResource(battlePrize.getImageResId());

		dialog.show();
	}
	
	private final OnClickListener buttonsListener = new OnClickListener() 
	{
		public void onClick(View v)
		{
			Helper.playButtonFeedback();
			switch (v.getId())
			{
				case R.id.back_button:
					ArenaOfflineMenu.this.finish();
					break;
					
				case R.id.wave_prize:
					showWavePrize();
					break;
	
				default:
					break;
			}
		}
	};

	private final OnItemClickListener itemsListener = new OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long viewId)
		{
			startBattle(position);
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returns true without adding items, so only items supplied elsewhere can reach
		// onOptionsItemSelected.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean returnvalue = true;
		int menuId = item.getItemId();
		// Matches literal item ids: one resets the battle event, and three call update with 250,
		// 500 or 1000 and true. Any other id returns false, so the item is handled elsewhere.
		if(menuId == 66601) {
			battleEvent.reset();		
		} else if(menuId == 66602) {
			dragonStats.update(250, true);
		} else if(menuId == 66603) {
			dragonStats.update(500, true);
		} else if(menuId == 66604) {
			dragonStats.update(1000, true);
		} else {
			returnvalue = false;
		}
		return returnvalue;
	}
}
