/*
 * Started service that, on each start, cancels every game alarm and schedules a fresh set through
 * AlarmManager, each alarm firing a broadcast to GameReceiver that differs only by its action
 * string. While the stored game still has an egg it schedules the two egg alarms. Otherwise it
 * schedules four attribute alarms plus an evolution alarm, whose period depends on the stored
 * stadium and the player's level. All delays are minutes multiplied by TIME_BASE, and dragon
 * delays also get a stadium offset and a random jitter, so every restart reshuffles the timing.
 * The static stopEggAlarms lets code holding only a Context cancel the egg alarms.
 */
package eu.telridor.dragopet.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.notifications.NotificationProvider;
import eu.telridor.dragopet.receiver.GameReceiver;
import eu.telridor.dragopet.utilities.PetTrainer;

/**
 * Service that schedules the repeating alarms driving the egg's and the dragon's game logic.
 */
@SuppressWarnings("deprecation")
public class DragoPetService extends Service 
{	
	// 1 minute
	public final static int TIME_BASE = 1 * 60000;
	
	public final static int EGG_HATCH_TIME = 60; 
	public final static int EGG_TEMPERATURE_MINIMUM = 5; 
	public final static int EGG_TEMPERATURE_MAXIMUM = 40; 
	
	// attributes
	public final static float DELAY_HUNGER = 20; 	// 20 minutes
	public final static float DELAY_DISCIPLINE = 20; 	// 20 minutes
	public final static float DELAY_HAPPINESS = 20; 	// 20 minutes
	/**
	 * Evolution period for stadiums other than TEEN and ADULT; startDragonAlarms uses 43.2 or 86.4
	 * for those two instead, before the level influence is applied.
	 */
	public final static float DELAY_EVOLUTION = 27; 	// 27 minutes
	public final static float DELAY_HYGIENE = 20; 	// 20 minutes
	
	// egg specific
	// 30 seconds
	public final static float DELAY_TEMPERATURE = (float)0.5; 
	// 1.5 seconds
	public final static float DELAY_HATCH = (float)0.025; 
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started, and all its work happens in
		// onStart.
		return null;
	}
	
	@Override
	public void onStart (Intent intent, int startId) {
		super.onStart(intent, startId);
		// A scheduling failure is printed instead of thrown, so a bad stored value cannot crash
		// the start; alarms cancelled before the failure stay cancelled.
		try {
			startFunctionality();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
	
	/**
	 * Start the PendingIntent actions, for Android Alarm objects.
	 */
	private void startFunctionality() {
		Context context = this.getApplicationContext();; 
		
		// remove the current stored alarms and then, replacing them with other
		stopAlarms();
		
		// Exactly one alarm set is scheduled, but stopAlarms above cancelled both, so after
		// hatching no egg alarm keeps firing next to the dragon ones.
		if ( DPSettGame.hasEgg( context ) ) {
			startEggAlarms( context );
		} else {
			startDragonAlarms( context );
		}
		// Runs on every start, whichever alarm set was chosen.
		NotificationProvider.update( context );
	}
	
	private void startEggAlarms( Context context ) {
		PendingIntent pendingIntent = null;
		// One clock reading is shared by both alarms, so their first triggers are measured from
		// the same instant.
		long elapsedRealTime = SystemClock.elapsedRealtime();

		AlarmManager mngr = (AlarmManager) getSystemService(ALARM_SERVICE);
		pendingIntent = getActionPendingIntent( getActionIntent( 
				"eu.telridor.dragopet.game.service.ACTION_TEMP" ) );
		// With EGG, startPendingIntent adds no offset or jitter: temperature fires every 30,000 ms
		// (0.5 × 60,000) and the hatch tick every 1,500 ms (0.025 × 60,000), each first after one
		// full period.
		startPendingIntent( mngr, pendingIntent, DELAY_TEMPERATURE, elapsedRealTime, DragonStadium.EGG );
		pendingIntent = getActionPendingIntent( getActionIntent( 
				"eu.telridor.dragopet.game.service.ACTION_TIME" ) );
		startPendingIntent( mngr, pendingIntent, DELAY_HATCH, elapsedRealTime, DragonStadium.EGG );
	}
	
	private void startDragonAlarms( Context context ) 
	{
		final Context appContext = context;
		PendingIntent pendingIntent = null;
		DragonStadium dragonStadium = DPSettGame.getDragonStadium( context );
		long elapsedRealTime = SystemClock.elapsedRealtime();

		AlarmManager mngr = (AlarmManager) getSystemService(ALARM_SERVICE);
		pendingIntent = getActionPendingIntent( getActionIntent( 
				"eu.telridor.dragopet.game.service.ACTION_FEEDING" ) );
		startPendingIntent( mngr, pendingIntent, DELAY_HUNGER, elapsedRealTime, dragonStadium );
		pendingIntent = getActionPendingIntent( getActionIntent( 
				"eu.telridor.dragopet.game.service.ACTION_DISCIPLINE" ) );
		startPendingIntent( mngr, pendingIntent, DELAY_DISCIPLINE, elapsedRealTime, dragonStadium );
		pendingIntent = getActionPendingIntent( getActionIntent( 
				"eu.telridor.dragopet.game.service.ACTION_HAPPINESS" ) );
		startPendingIntent( mngr, pendingIntent, DELAY_HAPPINESS, elapsedRealTime, dragonStadium );
		pendingIntent = getActionPendingIntent( getActionIntent( 
				"eu.telridor.dragopet.game.service.ACTION_HYGIENE" ) );
		startPendingIntent( mngr, pendingIntent, DELAY_HYGIENE, elapsedRealTime, dragonStadium );
		
		float delay = 0;
		// TEEN gets 43.2 and ADULT 86.4 minutes, anything else DELAY_EVOLUTION (27);
		// startPendingIntent later adds the same stadium offset and jitter as for the other
		// alarms.
		switch ( dragonStadium ) {
			case TEEN: {
				// 43.2 minutes
				delay = 43.2F;
				break;
			}
			case ADULT: {
				// 86.4 minutes
				delay = 86.4F;
				break;
			}
			default: {
				delay = DELAY_EVOLUTION;
				break;
			}
		}
		delay = this.getInfluencedDelay( appContext, delay );
		pendingIntent = getActionPendingIntent( getActionIntent( 
				"eu.telridor.dragopet.game.service.ACTION_EVOLVE" ) );
		startPendingIntent( mngr, pendingIntent, delay, elapsedRealTime, dragonStadium );
	}
	
	/**
	 * Shortens the delay by the percentage PetTrainer gives for the stored level: with an
	 * influence of 10, 27 becomes 27 × (90 / 100) = 24.3 minutes, and an influence of 0 leaves it
	 * as is. If reading the level or the influence throws, the delay comes back unchanged.
	 */
	private float getInfluencedDelay( final Context context, float delay ) {
		try {
			int int_lvl = PetTrainer.getLevel( context );
			float influence_delay = PetTrainer.getInfluenceEvolution( int_lvl );
			delay = delay * ( ( 100 - influence_delay ) / 100);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		
		return delay;
	}

	/**
	 * Stop different alarm objects, used to trigger differents actions related with game's logic.
	 */
	private void stopAlarms () {
		// Cancels all seven actions whichever set is live; the dragon and egg groups sit in
		// separate try blocks, so a failure in the first still lets the egg alarms be cancelled.
		final AlarmManager mngr = (AlarmManager) getSystemService(ALARM_SERVICE);
		
		// stop the dragon's intents
		try {
			PendingIntent pendingIntent = null; 
			pendingIntent = getActionPendingIntent( getActionIntent( 
					"eu.telridor.dragopet.game.service.ACTION_FEEDING" ) );
			stopPendingIntent( mngr, pendingIntent );
			pendingIntent = getActionPendingIntent( getActionIntent( 
					"eu.telridor.dragopet.game.service.ACTION_DISCIPLINE" ) );
			stopPendingIntent( mngr, pendingIntent );
			pendingIntent = getActionPendingIntent( getActionIntent( 
					"eu.telridor.dragopet.game.service.ACTION_EVOLVE" ) );
			stopPendingIntent( mngr, pendingIntent );
			pendingIntent = getActionPendingIntent( getActionIntent( 
					"eu.telridor.dragopet.game.service.ACTION_HAPPINESS" ) );
			stopPendingIntent( mngr, pendingIntent );
			pendingIntent = getActionPendingIntent( getActionIntent( 
					"eu.telridor.dragopet.game.service.ACTION_HYGIENE" ) );
			stopPendingIntent( mngr, pendingIntent );
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		
		// stop the egg's intents
		try {
			PendingIntent pendingIntent = null; 
			pendingIntent = getActionPendingIntent( getActionIntent( 
					"eu.telridor.dragopet.game.service.ACTION_TEMP" ) );
			stopPendingIntent( mngr, pendingIntent );
			pendingIntent = getActionPendingIntent( getActionIntent( 
					"eu.telridor.dragopet.game.service.ACTION_TIME" ) );
			stopPendingIntent( mngr, pendingIntent );
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	private PendingIntent getActionPendingIntent(Intent intent) 
	{
		PendingIntent pendingIntent = null;
		// Request code 0 plus an intent from getActionIntent gives one PendingIntent per action,
		// since actions differ; rebuilding the same intent yields a matching PendingIntent, which
		// is what lets cancel find the scheduled alarm.
		pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;
	}

	private Intent getActionIntent(String actionString) 
	{
		// Explicit intent to GameReceiver whose only distinguishing part is the action string.
		Intent intent = new Intent( getApplicationContext(), GameReceiver.class );
		intent.setAction( actionString );
		return intent;
	}

	private void stopPendingIntent( AlarmManager mngr, PendingIntent pendingIntent ) {
		mngr.cancel( pendingIntent );
	}

	/**
	 * Mirrors the egg part of stopAlarms; it must build the same component, action and request
	 * code 0 as getActionPendingIntent, or cancel would not match the scheduled alarms.
	 */
	public static void stopEggAlarms( Context context ) {
		try {
			final AlarmManager mngr = (AlarmManager) context.getSystemService(ALARM_SERVICE);
			PendingIntent pendingIntent = null;
			Intent intent = new Intent( context, GameReceiver.class );
			intent.setAction( "eu.telridor.dragopet.game.service.ACTION_TEMP" );
			pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			mngr.cancel( pendingIntent );
			intent = new Intent( context, GameReceiver.class );
			intent.setAction( "eu.telridor.dragopet.game.service.ACTION_TIME" );
			pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			mngr.cancel( pendingIntent );
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
	
	private void startPendingIntent(AlarmManager mngr, PendingIntent pendingIntent, float delayMinutes, 
			long elapsedRealTime, DragonStadium dragonStadium ) {
			
		// Each alarm is an ELAPSED_REALTIME_WAKEUP repeat whose first trigger is one period after
		// elapsedRealTime and whose interval equals that period, both rounded to whole
		// milliseconds.
		long milisecundes = elapsedRealTime;
		if ( dragonStadium == DragonStadium.EGG ) {
			milisecundes = Math.round( elapsedRealTime + ( delayMinutes * TIME_BASE ) );
			long updateTime = Math.round( delayMinutes * TIME_BASE );
			mngr.setRepeating( AlarmManager.ELAPSED_REALTIME_WAKEUP, milisecundes, updateTime, pendingIntent);
			Log.e( "pet_serivce", "starting egg pendingIntent in: " + milisecundes + 
					" update in: " + updateTime + " [" + elapsedRealTime + "]" );
		} else {
			// adding stadium delay
			switch ( dragonStadium ) {
				case TEEN: {
					// Stadium offset in minutes: TEEN +3, ADULT +7, every other stadium +0.
					delayMinutes = delayMinutes + 3;
					break;
				}
				case ADULT: {
					delayMinutes = delayMinutes + 7;
					break;
				}
				default: {
					break;
				}
			}
			
			// adding random factor [schedule]
			float schedule = -2.5F + (float)(Math.random() * 5);
			// The jitter is uniform in [-2.5, 2.5) minutes and drawn per alarm; a TEEN hunger
			// alarm gets 20 + 3 + jitter, a period from 20.5 to 25.5 minutes (1,230,000 to
			// 1,530,000 ms), kept for every repeat until the next restart.
			delayMinutes = delayMinutes + schedule;
			
			milisecundes = Math.round( elapsedRealTime + ( delayMinutes * TIME_BASE ) );
			long updateTime = Math.round( delayMinutes * TIME_BASE );
			mngr.setRepeating( AlarmManager.ELAPSED_REALTIME_WAKEUP, milisecundes, updateTime, pendingIntent);
			Log.e( "pet_serivce", "starting dragon pendingIntent in: " + milisecundes + 
					" update in: " + updateTime + " [" + elapsedRealTime + "]" );
		}
	}
}
