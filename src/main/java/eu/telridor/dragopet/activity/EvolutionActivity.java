/*
 * Runs a timed evolution screen. On first resume it starts a background thread that reads the
 * stored stage value, rewrites the dragon's stats and stage, waits DELAY_TIME milliseconds,
 * restarts DragoPetService and then opens the dragon screen. The lifecycle callbacks and that
 * thread share the isEvolutionDone flag and the thread field. As a result, a pause during the wait
 * cancels the hand-off but not the stat change, and the next resume jumps straight to the dragon
 * screen. Static premium methods let other activities apply a stage change directly, with the same
 * write pattern as the private evolve methods.
 */
package eu.telridor.dragopet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.utilities.Colors;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.LanguageManager;
import eu.telridor.dragopet.xmass.R;

public class EvolutionActivity extends AllActivity {
	
	/**
	 * Milliseconds the loader screen stays up after the stats are written and before the service
	 * restart.
	 */
	private static final int DELAY_TIME = 3500;
	/**
	 * changeGeneration feeds STAT_BASE to statEquation as the base added to the current stat, and
	 * STAT_INCREASE as a percentage.
	 */
	private static final float STAT_BASE = 10;
	private static final float STAT_INCREASE = 10;
	private Thread thread = null;
	/**
	 * Set by the worker thread once a matching stage was advanced, and read in onResume.
	 */
	private boolean isEvolutionDone = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_evolution);
		
		// A font load failure only leaves the default typeface, and the screen still works.
		try {
			Typeface typeface = LanguageManager.getBonesFont(getApplicationContext());
			TextView textView = (TextView) findViewById(R.id.evolutionLoaderText);
			LanguageManager.setTypeface(textView, typeface);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// After a completed change, returning here goes straight to the dragon screen instead of
		// re-running the thread, which would read the new stage 666090002 and advance it again.
		if(isEvolutionDone) {
			IntentHelper.launchActivityFinish(this, IntentHelper.getDPDragonIntent(getApplicationContext()));
		} else if(thread == null) {
			prepareThread();
			thread.start();			
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			if(null != thread) {
				// Interrupting wakes the worker from its sleep with InterruptedException, so the
				// service restart and screen change are skipped; clearing the field lets the next
				// onResume start a fresh worker.
				thread.interrupt();
				thread = null;
			}
		} catch (SecurityException se) {
			se.printStackTrace();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		// finish leads to onPause, which interrupts a worker still waiting.
		finish();
	}
		
	private void prepareThread() {
		thread  = new Thread(new Runnable() {
			@Override
			public void run() {
				try  {
					// Stats are written before the sleep, so an interrupt during the delay still
					// leaves the stage advanced.
					makeEvolutionThings();
					Thread.sleep(DELAY_TIME);
					startGameService();
					
					// Reached only if the sleep was not interrupted.
					IntentHelper.launchActivityFinish(EvolutionActivity.this, IntentHelper.getDPDragonIntent(getApplicationContext()));
				} catch (InterruptedException e)  {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void makeEvolutionThings() {
		int stadium = DPSettGame.getDragonStadiumInt(getApplicationContext());
		
		// Only these two stage values advance. Any other value leaves the stats untouched and
		// isEvolutionDone false, but the worker still waits, restarts the service and opens the
		// dragon screen.
		if(stadium == 666090001) {
			evolveToTeen(getApplicationContext());
			isEvolutionDone = true;
		} else if(stadium == 666090002) {
			evolveToAdult(getApplicationContext());
			isEvolutionDone = true;
		}
	}
	
	/**
	 * Growth bonus: (base + current) times STAT_INCREASE percent times (generation - 1). For
	 * example, base 10, value 20, increase 10 and generation 2 give (10+20)*0.1*1 = 3, and
	 * generation 1 always gives 0.
	 */
	private float statEquation(float strenght, float value, float stat_increase, int generation) {
		return ((strenght + value) * (stat_increase / 100) * (generation - 1));
	}
	
	/**
	 * Rewrites the stored stats with 5 extra available points, keeping stats, generation and
	 * colors. It then stores stage 666090001, resets the evolve factor to 0 and sets scale 0.8.
	 * Being static, it works without this screen.
	 */
	public static void premiumEvolveToBaby(Activity activity) {
		DragonStatsData mStats = DragonMem.getDragonStats(activity);
		int generation = mStats.getGeneration();
		int available = mStats.getAvailable();
		int darkColorGlobal = mStats.getColorBase();
		int darkColorDraw = mStats.getColorParts();
		float mStrenght = mStats.getStrenght();
		float mDexterity = mStats.getDexterity();
		float mIntelgence = mStats.getIntelligence();
		
		int mAvailable = available + 5;

		DragonStatsData statsData = new DragonStatsData(mStrenght, mDexterity, mIntelgence, mAvailable, generation, darkColorGlobal, darkColorDraw);
		DragonMem.setDragonStats(activity, statsData);

		DPSettGame.saveDragonStadium(activity, 666090001);
		DPSettGameFast.setDragonEvolveFactor(activity, 0f);
		DPSettGameFast.setDragonScale(activity, 0.8f);
	}
	
	/**
	 * Same as premiumEvolveToBaby, but stores stage 666090002 with scale 1.25, the same values
	 * evolveToTeen writes.
	 */
	public static void premiumEvolveToTeen(Activity activity) {
		DragonStatsData mStats = DragonMem.getDragonStats(activity);
		int generation = mStats.getGeneration();
		int available = mStats.getAvailable();
		int darkColorGlobal = mStats.getColorBase();
		int darkColorDraw = mStats.getColorParts();
		float mStrenght = mStats.getStrenght();
		float mDexterity = mStats.getDexterity();
		float mIntelgence = mStats.getIntelligence();
		
		int mAvailable = available + 5;

		DragonStatsData statsData = new DragonStatsData(mStrenght, mDexterity, mIntelgence, mAvailable, generation, darkColorGlobal, darkColorDraw);
		DragonMem.setDragonStats(activity, statsData);

		DPSettGame.saveDragonStadium(activity, 666090002);
		DPSettGameFast.setDragonEvolveFactor(activity, 0f);
		DPSettGameFast.setDragonScale(activity, 1.25f);
	}
	
	/**
	 * Moves the stage from 666090001 to 666090002 with 5 extra points and scale 1.25. Stats are
	 * read and written through mContext, but the stage settings through the application context.
	 */
	private void evolveToTeen(Context mContext) {
		DragonStatsData mStats = DragonMem.getDragonStats(mContext);
		int generation = mStats.getGeneration();
		int available = mStats.getAvailable();
		int darkColorGlobal = mStats.getColorBase();
		int darkColorDraw = mStats.getColorParts();
		float mStrenght = mStats.getStrenght();
		float mDexterity = mStats.getDexterity();
		float mIntelgence = mStats.getIntelligence();
		
		int mAvailable = available + 5;

		DragonStatsData statsData = new DragonStatsData(mStrenght, mDexterity, mIntelgence, mAvailable, generation, darkColorGlobal, darkColorDraw);
		DragonMem.setDragonStats(mContext, statsData);

		DPSettGame.saveDragonStadium(getApplicationContext(), 666090002);		
		DPSettGameFast.setDragonEvolveFactor(getApplicationContext(), 0f);
		DPSettGameFast.setDragonScale(getApplicationContext(), 1.25f);
	}
	
	/**
	 * Moves the stage from 666090002 to 666090003 with 5 extra points and scale 2.2.
	 */
	private void evolveToAdult(Context mContext) {
		DragonStatsData mStats = DragonMem.getDragonStats(mContext);
		int generation = mStats.getGeneration();
		int available = mStats.getAvailable();
		int darkColorGlobal = mStats.getColorBase();
		int darkColorDraw = mStats.getColorParts();
		float mStrenght = mStats.getStrenght();
		float mDexterity = mStats.getDexterity();
		float mIntelgence = mStats.getIntelligence();
		
		int mAvailable = available + 5;

		DragonStatsData statsData = new DragonStatsData(mStrenght, mDexterity, mIntelgence, mAvailable, generation, darkColorGlobal, darkColorDraw);
		DragonMem.setDragonStats(mContext, statsData);

		DPSettGame.saveDragonStadium(getApplicationContext(), 666090003);
		DPSettGameFast.setDragonEvolveFactor(getApplicationContext(), 0f);
		DPSettGameFast.setDragonScale(getApplicationContext(), 2.2f);
	}
	
	/**
	 * Starts a new generation: both colors are regenerated, the generation is incremented, and
	 * each stat grows by statEquation using the new generation number. The stage then returns to
	 * 666090001 at scale 0.8.
	 */
	private void changeGeneration(Context context) {
		DragonStatsData mStats = DragonMem.getDragonStats(context);
		int generation = mStats.getGeneration();
		int available = mStats.getAvailable();
		float mStrenght = mStats.getStrenght();
		float mDexterity = mStats.getDexterity();
		float mIntelgence = mStats.getIntelligence();
		
		int darkColorGlobal = Colors.generateColor();
		int darkColorDraw = Colors.generateColor();
		
		// Change Perks:
		int mGeneration = generation + 1;
		int mAvailable = available + 5;
		// Example: strength 20 in new generation 2 becomes 20 + (10+20)*0.1*1 = 23.
		mStrenght = mStrenght + statEquation(STAT_BASE, mStrenght, STAT_INCREASE, mGeneration);
		mDexterity = mDexterity + statEquation(STAT_BASE, mDexterity, STAT_INCREASE, mGeneration);
		mIntelgence = mIntelgence + statEquation(STAT_BASE, mIntelgence, STAT_INCREASE, mGeneration);		

		DragonStatsData statsData = new DragonStatsData(mStrenght, mDexterity, mIntelgence, mAvailable, mGeneration, darkColorGlobal, darkColorDraw);
		DragonMem.setDragonStats(context, statsData);

		DPSettGame.saveDragonStadium(context, 666090001);
		DPSettGameFast.setDragonEvolveFactor(context, 0f);
		DPSettGameFast.setDragonScale(context, 0.8f);
	}
	
	/**
	 * Stops any running instance first, so startService launches the service anew after the stored
	 * stage has changed.
	 */
	public void startGameService() {
		Intent intent = new Intent(getApplicationContext(), DragoPetService.class);
		
		try {
			stopService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		startService(intent);
	}
}
