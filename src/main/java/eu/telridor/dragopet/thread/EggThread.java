/*
 * Drives the egg stage of the game on a Handler loop. Each tick reads hatch time and temperature
 * from DPSettEgg, shows them in EggPetActivity, checks the frozen and boiled flags for game over,
 * then scales, animates and plays sounds and vibrations for the egg according to how close
 * hatching is. The tick reschedules itself with a delay that shrinks as hatch time falls. Once
 * hatch time reaches 1 or less it hands off to the inner HatchRunnable, which waits a few seconds,
 * marks the egg hatched and launches DragonPetLoaderActivity. start must run first, because it
 * sets up the egg, world, SleepTime and VibratorController that the ticks use; stop cancels both
 * loops.
 */
package eu.telridor.dragopet.thread;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.DragonPetLoaderActivity;
import eu.telridor.dragopet.activity.EggPetActivity;
import eu.telridor.dragopet.game.Egg;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.memory.DPSettEgg;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.memory.DPUserScores;
import eu.telridor.dragopet.utilities.SleepTime;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.dutils.sfx.DUtilsSfx;

import java.util.Random;

public class EggThread implements Runnable {
	
	//Egg thread
	public static final int AVAILABLE_HATCHING_ACTIONS = 2;
	/**
	 * Base tick delay that calculateDelayTime scales; the floor is half of it, 1000 ms.
	 */
	public static final int EGG_THREAD_DELAY = 2000;	//2000 ms 
	public static final int EGG_THREAD_DELAY_MIN = EGG_THREAD_DELAY/2;	
	private volatile boolean isRunning = false;	
	/**
	 * Built with the no-argument constructor, so it posts to the Looper of the thread that
	 * constructs this EggThread, and every tick and view update runs on that thread.
	 */
	private final Handler handler = new Handler();	
	private final Context appContext;
	
	//Variables
	private int hatchTime;
	private int delayTime;
	private int eggTemp;
	
	//other variables
	private VibratorController vibratorController = null;
	private EggPetActivity petActivity = null;
	private Egg egg = null;
	private Random random = new Random();
	private SleepTime sleepTime = null;
	private World world = null;
	private HatchRunnable hatchRunnable = null;

    public EggThread(final EggPetActivity view) {
    	petActivity = view;
    	appContext = petActivity.getApplicationContext();
    	hatchRunnable = null;
    }

	/**
	 * Ignored while already running. startTime is the delay in ms before the first tick; later
	 * ticks are spaced by calculateDelayTime.
	 */
	public void start(World world, Egg egg, int startTime) {		
		if (isRunning == false) {
			this.egg = egg;
			this.world = world;
			
			final String nightTimeString = DPSettUser.getNightTime(appContext); 
			sleepTime = new SleepTime(nightTimeString);
			// Cleared so that a restarted egg gets a fresh hatch countdown.
			hatchRunnable = null;
			
			vibratorController = new VibratorController(appContext);
			isRunning = true;
			handler.postDelayed(this, startTime);
		}
	}
	
	/**
	 * Also cancels a pending hatch countdown, so calling this during the last seconds keeps the
	 * egg from hatching and the loader from launching.
	 */
	public void stop() {
		isRunning = false;
		handler.removeCallbacks(this);
		if (hatchRunnable != null) hatchRunnable.stop();		
	}
	
	/**
	 * Scales the base delay by hatchTime/60 and applies a floor: 60 gives 2000 ms, 120 gives 4000
	 * ms, and 15 gives 500 ms, which is raised to 1000 ms.
	 */
	private int calculateDelayTime(final int hatchTime) {
		float factor = (float) hatchTime / 60.0F;
		int newDelayTime = Math.round(EGG_THREAD_DELAY * factor);
		if (newDelayTime < EGG_THREAD_DELAY_MIN) newDelayTime = EGG_THREAD_DELAY_MIN;
		return newDelayTime;
	}
	
	public boolean isRunning() {
		return isRunning;
	}
		
	@Override
	public void run() {
		// Any exception in the tick is printed and swallowed so the loop keeps scheduling;
		// hatchTime then keeps its last value for the delay.
		try {
			//Update values
			hatchTime = DPSettEgg.getHatchTime(appContext);
			eggTemp = DPSettEgg.getTemperature(appContext);
			
			//Update view
			petActivity.updateHatchTimeView(hatchTime);	
			petActivity.updateTemperatureView(eggTemp);
			
			//Check if egg is dead
			validateDeath();
			
			// run the action
			execute();			
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		if (isRunning) {
			//Delay timer
			delayTime = calculateDelayTime(hatchTime);
			// This post comes before the hatch check, so the removeCallbacks below cancels it once
			// hatching starts, and the egg loop ends there.
			handler.postDelayed(this, delayTime);
			
			if (hatchTime <= 1) {
				handler.removeCallbacks(this);
				if (hatchRunnable == null) { 
					hatchRunnable = new HatchRunnable();
					hatchRunnable.start();
				}
			}
		}
	}
	
	private void validateDeath() {
		//Validate if egg is dead
		final boolean isFrozen = DPSettGame.isEggFrozen(appContext);
		final boolean isBoiled = DPSettGame.isEggBoiled(appContext);			
		final boolean isDead = isFrozen || isBoiled; 
		// This only asks the activity to start game over; the tick still goes on to execute and
		// reschedule.
		if (isDead) petActivity.initGameOverRunnable();
	}
	
	protected void execute() {	  
	    //Set new egg scale
		egg.updateScale(hatchTime);
	    
		// set random animation
		if (canVibrate()) {
			egg.getEggModel().play("stand", false);						
		}
		
		// check night mode
		final boolean isNight = checkNightTime();
		makeWinterSound(isNight);
		
		// Hatch time bands: under 10 is the last stage, with stronger vibration and frequent
		// hatching sounds; 10 to 29 is the middle stage; 30 and above gets only a rare short buzz.
		if (hatchTime < 10) {							
			if (canVibrate()) vibratePattern(VibratorController.pattern3, -1);
			
			// The morph happens on the tick where hatchTime is exactly 9. The stadium check keeps
			// repeated ticks at 9 from morphing and playing the sound again.
			if (hatchTime == 9 && egg.getStadium() != Egg.STADIUM_3) {										
				DUtilsSfx.playSound(DPResources.soundHatching, DPResources.volumeSound, DPResources.isSoundEnabled);
				egg.morph(Egg.STADIUM_3);
			}
			else {
				int rand = getRandom(4);							
				// getRandom(4) yields 0 to 3, so the sound plays on about one tick in four.
				if (rand == 1) DUtilsSfx.playSound(DPResources.soundHatching, DPResources.volumeSound, DPResources.isSoundEnabled);
			}
		}
		else if (hatchTime < 30) {					
			if (hatchTime == 29 && egg.getStadium() != Egg.STADIUM_2) {							
				DUtilsSfx.playSound(DPResources.soundHatching, DPResources.volumeSound, DPResources.isSoundEnabled);
				egg.morph(Egg.STADIUM_2);
			}
			
			if (canVibrate()) {
				// Yields 0 or 1, matching the two cases of makeRandomAction.
				int rand = getRandom(2);
				
				//Do these actions only in specific times				
				makeRandomAction(rand);				
			}
		} else if (canVibrate()) {
			vibrate(75);
		}	
	}
	
	//returns true with a chance of one in three
	public boolean canVibrate() {
		if ((int) (Math.random() * 3) % 3 == 0) {
			return true;
		}
		
		return false;
	}
	
	public boolean canMakeToast() {
		if ((int) (Math.random() * 3) % 3 == 0) {
			return true;
		}
		
		return false;
	}
	
	//returns true if it is night time
	public boolean checkNightTime() {
		//Check and sets night mode		
		final boolean isNightTime = SleepTime.isNight(sleepTime);
		if (isNightTime) makeNightMode();							
		else makeDayMode();						
		
		return isNightTime;
	}
	
	private void makeWinterSound(boolean isNight) {
		// By day the draw is 0 to 10 and at night 0 to 19. The owl sound at 15 can therefore play
		// only at night, and the winter sound at 5 has odds of 1 in 11 by day and 1 in 20 by
		// night.
		Random rand = new Random(System.currentTimeMillis());
		int num = 0;
		if (isNight) num = rand.nextInt(20);
		else num = rand.nextInt(11);			
		
		if (num == 5) DUtilsSfx.playSound(DPResources.soundWinter, DPResources.volumeSound, DPResources.isSoundEnabled); 
		if (num == 15) DUtilsSfx.playSound(DPResources.soundOwl, DPResources.volumeSound, DPResources.isSoundEnabled); 
	}
	
	private void makeNightMode() {
		world.setDayMode(true);
	}
	
	private void makeDayMode() {
		world.setDayMode(false);
	}	
	
	public void makeRandomAction(int action) {
		switch (action) {	
			case 0: {
				vibrate(50);				
				break;
			}
			case 1: {								
				vibratePattern(VibratorController.pattern2, -1);
				break;
			}												
		}
	}
	
	public int getRandom(int max) {
		return this.random.nextInt(max);
	}	
	
	public void vibrate(int milis) {
		vibratorController.vibrate(milis);
	}
	
	public void vibratePattern(long[] pattern, int repeat) {
		vibratorController.startVibrating(pattern, repeat);
	}
	
	public int getHatchTime() {
	    return hatchTime;
	}
	
    //HatchRunnable
    private class HatchRunnable implements Runnable {
    	/**
    	 * Total wait in ms. timeCounter grows by 1000 per run, so the counts 0, 1000 and 2000 fail
    	 * the test and 3000 passes; hatching happens on the fourth run, about 4 s after start.
    	 */
    	private static final int HATCH_DELAY = 2500;
    	
    	private volatile boolean isHatching = false;
    	private final Handler hatchingHandler = new Handler();
    	private int timeCounter = 0;
    	
    	public HatchRunnable() {    		
    	}

    	public void run() {
			//check if time for hatching has come
    		if (timeCounter >= HATCH_DELAY) {
    			// isHatching is cleared below, so the block after this one does not reschedule and
    			// the hatch runs once.
    			DPSettGame.hatchEgg(appContext);
    			DPUserScores.setAchievementsStatsCurrentTime(appContext);
    			isHatching = false;    			
    			petActivity.launchActivity(new Intent(appContext, DragonPetLoaderActivity.class));    			
    		}		
    		
    		if (isHatching) {    			
    			timeCounter += 1000;
    			hatchingHandler.postDelayed(this, 1000L);
    		}
    	}
    	
    	public void start() {
    		if (isHatching==false) {
    			isHatching = true;
    			hatchingHandler.postDelayed(this, 1000L);
    		}    		
    	}
    	
    	public void stop() {
    		if (isHatching) {
    			isHatching=false;
    			hatchingHandler.removeCallbacks(this);
    		}
    	}
    }
}
