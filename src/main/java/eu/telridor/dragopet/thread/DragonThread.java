/*
 * Repeating game tick driven by a Handler: after start, run executes once after 2 seconds and then
 * every 8 seconds until stop. Each tick reloads the stored attributes, refreshes the activity's
 * bars and syringe button, and, once dragon, world and game have been set, applies day or night
 * mode, sounds, pending batons, illness and a night or day action. A 0 to 6 counter decides which
 * of those periodic actions fire on a tick. When the stored stadium code and evolve factor pass
 * their thresholds, an EvolutionRunnable stops DragoPetService and then opens the evolution
 * screen.
 */
package eu.telridor.dragopet.thread;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.StateManager;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.SleepTime;
import eu.telridor.dragopet.view.DelayedButton;
import eu.telridor.dutils.sfx.DUtilsSfx;

import java.util.Random;

public class DragonThread implements Runnable 
{
	/**
	 * Each iterationAction value recurs every 7 ticks, that is every 56 seconds.
	 */
	private final static int DRAGON_THREAD_DELAY = 8000; // 8 seconds
	private final static int DELAY_THREAD_START = 2000; 
	private volatile boolean isRunning = false;
	/**
	 * Bound to the looper of the thread that builds this object, so every tick runs on that
	 * thread.
	 */
	private final Handler handler = new Handler();
	private DragonPetActivity activity = null;
	private Random random = new Random();
	private Dragon dragon = null;
	private World world = null;
	private Game game = null;
	private SleepTime sleepTime = null;
	/**
	 * batons and isSick are reloaded from storage by updateAttributes at the start of each tick;
	 * if that throws, the previous values are used.
	 */
	private int batons;
	private boolean isSick;
	private final Context appContext;
	/**
	 * Cycles 0 to 6 in makeAction; night sounds, sleeping and sneezing fire only on particular
	 * values.
	 */
	private int iterationAction = 0; 
	/**
	 * Non-null once an evolution has begun and reset only by start, so evolution is triggered at
	 * most once per start.
	 */
	private EvolutionRunnable evolutionRunnable = null;
	
	public DragonThread( DragonPetActivity activity ) {
		this.activity = activity;
		this.appContext = activity.getApplicationContext();
		this.evolutionRunnable = null;
		
		// start the night time
		String nightTimeString = DPSettUser.getNightTime(appContext);
		// The night period is read once here; a later change to the user's night time is not seen
		// by this instance.
		this.sleepTime = new SleepTime( nightTimeString );
	}
	
	/**
	 * Start the Dragon thread after a 2 seconds delay; it then repeats every 8 seconds.
	 */
	public void start() {
		// Repeated calls while running do nothing, so only one tick chain is posted.
		if ( !this.isRunning ) {
			this.isRunning = true;
			this.evolutionRunnable = null;
			handler.postDelayed( this, DELAY_THREAD_START );
		}
	}
	
	/**
	 * Stop the Dragon thread and Evolution thread as well.
	 * For Evolution thread more details are in {@link EvolutionRunnable} class.
	 */
	public void stop() {
		this.isRunning = false;
		// Removes a pending tick; clearing isRunning also stops a tick that is running right now
		// from reposting.
		this.handler.removeCallbacks(this);
		if ( evolutionRunnable != null ) {
			evolutionRunnable.stop();
		}
	}
	
	/**
	 * Getter for the current status of the thread.
	 * @return true in case thread is running or false for not.
	 */
	public boolean isRunning() {
		return isRunning;
	}
	
	@Override
	public void run() 
	{
		try {
			this.execute();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		if ( this.isRunning ) {
			this.handler.postDelayed( this, DRAGON_THREAD_DELAY );
		}
	}
	
	protected void execute() 
	{
		// Each of the three stages has its own try, so a failure in one does not skip the others.
		try {
			DragonParams dat = DPSettDragon.getDragonAttributes( appContext );
			this.updateAttributes();
			this.updateProgressBars( dat );
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		
		// Until setDragon, setWorld and setGame have all been called, only the attribute refresh
		// and the evolution check run.
		try {
			if ( isSick ) {
				this.checkSyringeButton();
			}
			if ( dragon != null && world != null && game != null ) {
				this.makeAction();
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		
		// check evolution time
		try {
			// The stored factor drives both the dragon's scale, updated only when it changed, and
			// the evolution check below.
			float evolveFactor = DPSettGameFast.getDragonEvolveFactor( appContext );
			if ( dragon != null ) {
				if ( dragon.getEvolveFactor() != evolveFactor ) {
					dragon.updateScale( evolveFactor );
				}
			}
			// stadium codes as stored in the game settings
			int currentStadium = DPSettGame.getDragonStadiumInt( appContext );
			// Code 666090003 with a factor of at least 1000 does nothing; codes 666090002 or
			// 666090001 with a factor of at least 100 start evolution, for example 666090001 at
			// 120, while 99.5 does not.
			if ( currentStadium != 666090003 || !( evolveFactor >= 1000 ) ) {
				if ( currentStadium == 666090002 && 
						evolveFactor >= 100 ) {
					this.evolveDragon();
				} else if ( currentStadium == 666090001 && 
						evolveFactor >= 100 ) {
					this.evolveDragon();
				}
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
	
	/**
	 * Start the Evolution runnable object, once.
	 */
	private void evolveDragon() {
		// Called every tick while the thresholds hold, but the null check lets only the first call
		// create and start the runnable.
		if ( this.evolutionRunnable == null ) {
			this.evolutionRunnable = new EvolutionRunnable();
			this.evolutionRunnable.start();
		}
	}
	
	private void updateProgressBars( DragonParams dat ) {
		// update player attributes
		activity.updateHungerView( dat.hunger );
		activity.updateDisciplineView( dat.discipline );
		activity.updateHappinessView( dat.happiness );
		activity.updateHygieneView( dat.hygiene );
	}

	private void updateAttributes() {
		this.batons = DPSettDragon.getBatonsAmount( appContext );
		this.isSick = DPSettDragon.isDragonSick( appContext );
	}
	
	private void checkSyringeButton() 
	{
		long injectionTime = DPSettDragon.getDragonInjectionTime(appContext);
		long currentTime = System.currentTimeMillis();
		// At least one hour (3,600,000 ms) of wall-clock time must pass after the stored injection
		// time, and the buttons must be enabled; the button is never disabled here.
		if ( currentTime - injectionTime >= 60 * 60 * 1000 ) {
			if ( activity.getButtonsManager().enabled() ) {
				activity.getButtonSyringe().enable();
			}
		}
	}
	
	/*
	 * Update day or night mode, sounds, batons and illness, then perform the night action
	 * or, during the day, a random behavior.
	 */
	private void makeAction() throws NullPointerException 
	{
		// get current mode
		boolean isNight = SleepTime.isNight( sleepTime );
		// Read before the day or night update, so both later branches see the state from the start
		// of the tick.
		boolean isSleeping = dragon.isSleeping();
		
		// check day or night mode
		if ( isNight ) {
			this.makeNightMode();
		} else {
			this.makeDayMode();
		}
		
		try {
			this.makeWinterSound( isNight );
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		
		// add the batons that are not shown yet
		if ( this.batons != game.getBatonCounter() ) {
			// At most one addShitWithSound call per tick, and only when the stored count exceeds
			// the game's counter; a lower stored count does nothing.
			if ( batons > game.getBatonCounter() ) {
				game.addShitWithSound();
			}
		}
		
		// check illness
		this.validateIllness();
		
		// check night mode
		if ( isNight ) {
			this.makeNightAction( isSleeping );
		} else {
			// During the day, the dragon acts only when StateManager allows a random behavior for
			// this dragon and game.
			if ( StateManager.canPerformRandomBehavior( this.dragon, this.game )  ) {
				this.makeDayAction( isSleeping );
			}
		}
		// Wraps 6 back to 0; validateIllness and makeNightAction above saw the value from before
		// this increment.
		this.iterationAction++;
		if ( this.iterationAction == 7 ) {
			this.iterationAction = 0;
		}
	}
	
	private void makeNightAction( boolean isSleeping ) {
		final boolean buttonsEnabled = activity.getButtonsManager().enabled();
		// User actions count as enabled when the buttons manager reports its buttons disabled.
		final boolean isUserActionEnabled = !buttonsEnabled;
		// Night sound on 1 and 3, snore or yawn on 2 and 5, sleeping on 6.
		if ( iterationAction == 1 || iterationAction == 3 ) {
			DUtilsSfx.playSound( DPResources.soundNight, DPResources.volumeSound, DPResources.isSoundEnabled );
		} else if ( iterationAction == 2 || iterationAction == 5 ) {
			if ( isSleeping ) {
				DUtilsSfx.playSound( DPResources.soundSnoring, DPResources.volumeSound, DPResources.isSoundEnabled );
			} else {
				DUtilsSfx.playSound( DPResources.soundYawning, DPResources.volumeSound, DPResources.isSoundEnabled );
			}
		} else if ( iterationAction == 6 ) {
			// set sleep mode to true
			if ( !isUserActionEnabled && !dragon.isSleeping() ) {
				// Needs enabled buttons and an awake dragon; with both, the dragon is put to sleep
				// once per 56-second cycle.
				putDragonSleep();
			}
		}
		// Forcing 0 here, which makeAction then raises to 1, means every night tick while the
		// buttons are off plays the night sound, and 6 is never reached.
		if ( isUserActionEnabled ) {
			iterationAction = 0;
		}
	}

	private void putDragonSleep() {
		try {
			// The sleep runnable runs on a new background thread, not on the handler's thread.
			Thread thread = new Thread( dragon.getSleepRunnable() );
			try {
				// join on a thread that has not started returns at once, so this does not wait.
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			thread.start();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
	
	private void makeDayAction( boolean isSleeping ) {
		if ( isSleeping ) {
			try {
				// A sleeping dragon is woken on a new thread instead of acting; join before start
				// returns at once here too.
				Thread thread = new Thread( dragon.getAwakeRunnable() );
				thread.join();
				thread.start();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		} else {
			if ( dragon != null && dragon.getDragonModel() != null ) {
				dragon.performRandomBehavior( game );
			}
		}
	}
	
	private void validateIllness() {
		if ( isSick ) {
			// While sick, the dragon sneezes once per 7-tick cycle, and the syringe button is made
			// visible then.
			if ( iterationAction == 4 ) {
				game.performSneezeAction();
				DelayedButton syringeButon = activity.getButtonSyringe();
				if ( syringeButon.getVisibility() != View.VISIBLE ) {
					syringeButon.setVisibility( View.VISIBLE );
				}
			}
		}
	}
	
	/**
	 * Occasionally plays an owl sound at night.
	 */
	private void makeWinterSound( boolean isNight ) 
	{
		if ( isNight ) {
			// One chance in 25 per night tick, about once every 200 seconds on average.
			if ( random.nextInt( 25 ) == 22 ) {
				DUtilsSfx.playSound( DPResources.soundOwl, DPResources.volumeSound, DPResources.isSoundEnabled );
			}
		}
	}
	
	/**
	 * Make the night mode logic.
	 */
	private void makeNightMode() {
		if ( world != null ) {
			// The world receives true on night ticks and false on day ticks.
			world.setDayMode( true );
		}
	}
	
	/**
	 * Make the day mode logic.
	 */
	private void makeDayMode() {
		if ( world != null ) {
			world.setDayMode( false );
		}
	}
	
	public void setDragon( Dragon dragon ) {
		this.dragon = dragon;
	}
	
	public void setWorld( World world ) {
		this.world = world;
	}
	
	public void setGame( Game game ) {
		this.game = game;
	}
	
	/**
	 * Runnable object that stops the service and, after a delay, launches the
	 * evolution screen.
	 */
	class EvolutionRunnable implements Runnable 
	{
		/**
		 * Launch delay in ms, counted in 1,000 ms steps by run.
		 */
		private final static int DELAY_EVOLVE = 5000;
		private volatile boolean isEvolving = false;
		private final Handler evolvingHandler = new Handler();
		private int timeCounter = 0;
		
		public EvolutionRunnable() {
		}
		
		@Override
		public void run() 
		{
			// Counting from start: runs at 1 to 5 seconds raise the counter to 5000, and the run
			// at about 6 seconds launches the screen and stops reposting.
			if ( this.timeCounter >= DELAY_EVOLVE ) {
				this.isEvolving = false;
				IntentHelper.launchActivityFinish(activity, 
						IntentHelper.getDragonEvolutionIntent(appContext));
			}
			if ( this.isEvolving ) {
				this.timeCounter = this.timeCounter + 1000;
				this.evolvingHandler.postDelayed( this, 1000 );
			}
		}
		
		public void start() {
			if ( !this.isEvolving ) {
				this.isEvolving = true;
				try {
					// Stops DragoPetService before the evolution screen opens; a failure is only
					// printed and the countdown still starts.
					appContext.stopService( new Intent( appContext, DragoPetService.class ) );
				} catch (Exception exc) {
					exc.printStackTrace();
				}
				this.evolvingHandler.postDelayed( this, 1000 );
			}
		}
		
		/**
		 * Cancels the countdown; timeCounter keeps its value, but DragonThread.start discards this
		 * instance, so a later evolution counts from 0.
		 */
		public void stop() {
			if ( this.isEvolving ) {
				this.isEvolving = false;
				this.evolvingHandler.removeCallbacks(this);
			}
		}
	};
}
