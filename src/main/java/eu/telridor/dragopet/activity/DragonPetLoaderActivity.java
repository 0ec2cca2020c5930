/*
 * Loading screen that restarts the game service and then, on a background thread, loads the sound
 * set for the dragon's current stadium into static DPResources fields. After a 500 ms pause it
 * launches the dragon screen through IntentHelper. onResume starts the thread, creating it first
 * when the field is null. onPause interrupts it and drops the reference, so each resume starts a
 * new Thread. Thread.start may only be called once per object, which is why the old one is not
 * reused. Back presses are ignored, and most failures are only printed.
 */
package eu.telridor.dragopet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import eu.telridor.PetUtils;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.DUtils;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;

public class DragonPetLoaderActivity extends AllActivity {
	/**
	 * Milliseconds the worker sleeps after loading, before it launches the next screen.
	 */
	private static final long DELAY= 500L;
	private Thread thread= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.layout_loader);
		} catch(Exception exc) {
			exc.printStackTrace();
		} catch(Error err) {
			err.printStackTrace();
		}
		startGameService();
		// Leaves the field null so that the first onResume builds the worker.
		thread= null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			if(thread == null)
				prepareThread();
			thread.start();
		} catch(IllegalThreadStateException exc) {
			exc.printStackTrace();
		} catch(Error err) {
			err.printStackTrace();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// An interrupt during the sleep is caught inside run, which then still goes on to
			// launch the next activity.
			thread.interrupt();
			thread= null;
		} catch(SecurityException se) {
			se.printStackTrace();
		} catch(Error err) {
			err.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PetUtils.unbindDrawables(findViewById(R.id.layout_root));
	}
	
	@Override
	public void onBackPressed() {}
	
    /**
     * Restarts the game's background service.
     */
    public void startGameService() {
    	final Intent intent= new Intent(getApplicationContext(), DragoPetService.class);
        try {           
            // Stopping before starting makes this a restart. Each call has its own try, so a
            // failing stop still lets the start run.
            stopService(intent);
        } catch(Exception exc) {
        	exc.printStackTrace();
        } catch(Error err) {
        	err.printStackTrace();
        }
        try {
        	startService(intent);
        } catch(Exception exc) {
        	exc.printStackTrace();
        } catch(Error err) {
        	err.printStackTrace();
        }
    }
	
	private void prepareThread() {
		try {
			thread= new Thread(new Runnable() {
				public void run() {
					try {
						// stadiumSounds records which stadium's sounds were last loaded; loading
						// is skipped when it matches, so revisiting with the same stadium costs
						// nothing.
						final int stadium= DPSettGame.getDragonStadiumInt(getApplicationContext());
						if(DPResources.stadiumSounds != stadium)
							loadStadiumSounds(DragonPetLoaderActivity.this, stadium);
						System.gc();
						Thread.sleep(DELAY);
					} catch(Exception exc) {
						exc.printStackTrace();
					} catch(Error err) {
						err.printStackTrace();
					}
					try {
						// Launch runs after the first try block whether or not loading or the
						// sleep threw.
						launchActivity(IntentHelper.getDPDragonIntent(getApplicationContext()));
					} catch(Exception exc) {
						exc.printStackTrace();
					} catch(Error err) {
						err.printStackTrace();
					}
				}
			});
		} catch(Exception exc) {
			exc.printStackTrace();
		} catch(Error err) {
			err.printStackTrace();
		}
	}
	
	private void launchActivity(final Intent intent) {
		// Suppresses the transition animation when moving from the loader to the next screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		IntentHelper.launchActivityFinish(this, intent);
	}
	
	private void loadStadiumSounds(final Activity activity, final int stadium) {
		try {
			// Recorded before loading so the match test above skips later visits. A field is
			// loaded only when DUtils.isNull reports it empty, so a sound already filled from an
			// earlier stadium's folder keeps that file after the stadium changes.
			DPResources.stadiumSounds= stadium;
	        final AndroidAudio audio= new AndroidAudio(activity);
			// 666090003 loads ten files from sounds/adult, including babling and growling.
			// 666090002 loads eight from sounds/teen. Any other value, 0 included, loads eight
			// from sounds/baby.
			if(stadium == 666090003) {
		        if(DUtils.isNull(DPResources.soundSneezing))
		        	DPResources.soundSneezing= DUtilsSfx.loadSound(activity, audio, "sounds/adult/sound_sneezing.mp3");
		        if(DUtils.isNull(DPResources.soundYawning))
		        	DPResources.soundYawning= DUtilsSfx.loadSound(activity, audio, "sounds/adult/sound_yawning.mp3");
		        if(DUtils.isNull(DPResources.soundDiscipline))
		        	DPResources.soundDiscipline= DUtilsSfx.loadSound(activity, audio, "sounds/adult/sound_discipline.mp3");
		        if(DUtils.isNull(DPResources.soundHappiness))
		        	DPResources.soundHappiness= DUtilsSfx.loadSound(activity, audio, "sounds/adult/sound_playing.mp3");
				if(DUtils.isNull(DPResources.soundVaccinating))
					DPResources.soundVaccinating= DUtilsSfx.loadSound(activity, audio, "sounds/adult/sound_vaccinating.mp3");
				if(DUtils.isNull(DPResources.soundRefusing))
					DPResources.soundRefusing= DUtilsSfx.loadSound(activity, audio, "sounds/adult/sound_refusing.mp3");
				if(DUtils.isNull(DPResources.soundSmile1))
					DPResources.soundSmile1= DUtilsSfx.loadSound(activity, audio, "sounds/adult/sound_smile1.mp3");
		        if(DUtils.isNull(DPResources.soundSmile2))
		        	DPResources.soundSmile2= DUtilsSfx.loadSound(activity, audio, "sounds/adult/sound_smile2.mp3");
				if(DUtils.isNull(DPResources.soundBabling))
					DPResources.soundBabling= DUtilsSfx.loadSound(activity, audio, "sounds/adult/sound_babling.mp3");
				if(DUtils.isNull(DPResources.soundGrowling))
					DPResources.soundGrowling= DUtilsSfx.loadSound(activity, audio, "sounds/adult/sound_growling.mp3");
			} else if(stadium == 666090002) {
				if(DUtils.isNull(DPResources.soundSneezing))
		        	DPResources.soundSneezing= DUtilsSfx.loadSound(activity, audio, "sounds/teen/sound_sneezing.mp3");
		        if(DUtils.isNull(DPResources.soundYawning))
		        	DPResources.soundYawning= DUtilsSfx.loadSound(activity, audio, "sounds/teen/sound_yawning.mp3");
		        if(DUtils.isNull(DPResources.soundDiscipline))
		        	DPResources.soundDiscipline= DUtilsSfx.loadSound(activity, audio, "sounds/teen/sound_discipline.mp3");
		        if(DUtils.isNull(DPResources.soundHappiness))
		        	DPResources.soundHappiness= DUtilsSfx.loadSound(activity, audio, "sounds/teen/sound_playing.mp3");
				if(DUtils.isNull(DPResources.soundVaccinating))
					DPResources.soundVaccinating= DUtilsSfx.loadSound(activity, audio, "sounds/teen/sound_vaccinating.mp3");
				if(DUtils.isNull(DPResources.soundRefusing))
					DPResources.soundRefusing= DUtilsSfx.loadSound(activity, audio, "sounds/teen/sound_refusing.mp3");
				if(DUtils.isNull(DPResources.soundSmile1))
					DPResources.soundSmile1= DUtilsSfx.loadSound(activity, audio, "sounds/teen/sound_smile1.mp3");
		        if(DUtils.isNull(DPResources.soundSmile2))
		        	DPResources.soundSmile2= DUtilsSfx.loadSound(activity, audio, "sounds/teen/sound_smile2.mp3");
			} else {
				if(DUtils.isNull(DPResources.soundSneezing))
		        	DPResources.soundSneezing= DUtilsSfx.loadSound(activity, audio, "sounds/baby/sound_sneezing.mp3");
		        if(DUtils.isNull(DPResources.soundYawning))
		        	DPResources.soundYawning= DUtilsSfx.loadSound(activity, audio, "sounds/baby/sound_yawning.mp3");
		        if(DUtils.isNull(DPResources.soundDiscipline))
		        	DPResources.soundDiscipline= DUtilsSfx.loadSound(activity, audio, "sounds/baby/sound_discipline.mp3");
		        if(DUtils.isNull(DPResources.soundHappiness))
		        	DPResources.soundHappiness= DUtilsSfx.loadSound(activity, audio, "sounds/baby/sound_playing.mp3");
				if(DUtils.isNull(DPResources.soundVaccinating))
					DPResources.soundVaccinating= DUtilsSfx.loadSound(activity, audio, "sounds/baby/sound_vaccinating.mp3");
				if(DUtils.isNull(DPResources.soundRefusing))
					DPResources.soundRefusing= DUtilsSfx.loadSound(activity, audio, "sounds/baby/sound_refusing.mp3");
				if(DUtils.isNull(DPResources.soundSmile1))
					DPResources.soundSmile1= DUtilsSfx.loadSound(activity, audio, "sounds/baby/sound_smile1.mp3");
		        if(DUtils.isNull(DPResources.soundSmile2))
		        	DPResources.soundSmile2= DUtilsSfx.loadSound(activity, audio, "sounds/baby/sound_smile2.mp3");
			}
		} catch(NullPointerException npe) {
			// Resetting to 0 makes the next run see a mismatch and try loading again; sounds
			// filled before the exception stay loaded.
			DPResources.stadiumSounds= 0;
		}
	}
}
