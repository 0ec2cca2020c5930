/*
 * Checks the game's broadcast receiver, service and notifications against settings in the
 * Robolectric application. Helpers send an explicit broadcast to GameReceiver and idle the main
 * looper, start DragoPetService and read the alarms it schedules, and poll for the notification
 * the receiver posts from another thread. Tests cover the egg and dragon alarms, the stat-lowering
 * actions by day and by night, and the egg's cooling, freezing, boiling and hatching rules. They
 * also cover the notification modes and the service restart on boot.
 */
package eu.telridor.dragopet.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import eu.telridor.dragopet.activity.SplashScreenActivity;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettEgg;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.notifications.NotificationMode;
import eu.telridor.dragopet.notifications.NotificationPetStatus;
import eu.telridor.dragopet.notifications.NotificationProvider;
import eu.telridor.dragopet.notifications.NotificationSettings;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.xmass.R;

@RunWith(RobolectricTestRunner.class)
public class GameReceiverTest {

	private final Application ctx = RuntimeEnvironment.getApplication();

	/** Sets the night hours from..to relative to the current hour. */
	private void night(int from, int to) {
		android.text.format.Time now = new android.text.format.Time();
		now.set(System.currentTimeMillis());
		// Adding 24 before the modulo keeps negative offsets valid. At hour 0, night(-1, 1) gives
		// 23:00-1:00, which holds the current hour, while night(2, 3) gives 2:00-3:00, which does
		// not.
		DPSettUser.setNightTime(ctx, (now.hour + 24 + from) % 24 + ":00-" + (now.hour + 24 + to) % 24 + ":00");
	}

	private void send(String action) {
		ctx.sendBroadcast(new Intent(action).setClass(ctx, GameReceiver.class));
		// The broadcast is delivered on the main looper, so idling it runs the receiver before the
		// caller's assertions.
		ShadowLooper.idleMainLooper();
	}

	/** The notification the receiver posts from its own thread (waits at most 5 s). */
	private Notification awaitNotification() throws InterruptedException {
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// The real thread sleeps instead of idling the looper because the notification comes from
		// the receiver's own thread; the final lookup returns null on timeout.
		for (int i = 0; i < 100 && shadowOf(nm).getNotification(29051984) == null; i++) {
			Thread.sleep(50);
		}
		return shadowOf(nm).getNotification(29051984);
	}

	private List<ShadowAlarmManager.ScheduledAlarm> startService() {
		Robolectric.buildService(DragoPetService.class).create().startCommand(0, 1);
		return shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	@Test
	public void serviceSetsTheEggsAndThenTheDragonsAlarms() {
		DPSettGame.eggValue(ctx, true);
		List<ShadowAlarmManager.ScheduledAlarm> alarms = startService();
		assertEquals(2, alarms.size());
		// An egg gets two alarms; comparing the sum of their intervals, 31500 ms, keeps the check
		// independent of their order.
		assertEquals(30000 + 1500, alarms.get(0).getIntervalMs() + alarms.get(1).getIntervalMs());

		DPSettGame.hatchEgg(ctx);
		alarms = startService();
		assertEquals(5, alarms.size());
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
			assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
			// Each of the five dragon alarms wakes the device on elapsed real time, with an
			// interval from 1,050,000 to 1,770,000 ms.
			assertTrue(alarm.getIntervalMs() >= 17.5 * 60000 && alarm.getIntervalMs() <= 29.5 * 60000);
		}
	}

	@Test
	public void feedingAlarmLowersHungerAndNotifies() throws Exception {
		DPSettGame.hatchEgg(ctx);
		DPSettGame.saveDragonName(ctx, "Smok");
		// A night two to three hours ahead leaves the current hour in the day, so hunger falls by
		// one, from 130 to 129.
		night(2, 3);
		send(GameReceiver.ACTION_HUNGER);
		assertEquals(129, DPSettDragon.getHungerLevel(ctx));
		Notification n = awaitNotification();
		assertEquals(R.drawable.icon_ok, n.icon);
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals("Smok: " + ctx.getString(R.string.message_ok), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the notification opens the splash screen the way a launcher would.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
		assertTrue(tap.hasCategory(Intent.CATEGORY_LAUNCHER));
	}

	@Test
	public void notificationFollowsTheChosenMode() {
		NotificationPetStatus egg = new NotificationPetStatus();
		egg.isEgg = true;
		egg.temperature = 8;
		new NotificationSettings(ctx).setMode(NotificationMode.NEVER);
		// In NEVER mode no notification is built, even for an egg at 8 degrees, which ALWAYS mode
		// marks with the danger icon.
		assertNull(NotificationProvider.getNotification(ctx, egg));

		new NotificationSettings(ctx).setMode(NotificationMode.ALWAYS);
		Notification n = NotificationProvider.getNotification(ctx, egg);
		assertEquals(R.drawable.icon_danger, n.icon);
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// ALWAYS keeps producing a notification on repeated calls.
		assertNotNull(NotificationProvider.getNotification(ctx, egg));

		NotificationPetStatus dragon = new NotificationPetStatus();
		dragon.isDragon = true;
		dragon.dragonName = "Smok";
		dragon.feeding = 100; // a warning
		dragon.discipline = dragon.happiness = 130;
		dragon.hygiene = 30; // the one danger, which the message names
		n = NotificationProvider.getNotification(ctx, dragon);
		assertEquals("Smok: " + ctx.getString(R.string.message_hygiene), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// when needed: at most once in 8 hours
		new NotificationSettings(ctx).setMode(NotificationMode.WHEN_NEEDED);
		assertNull(NotificationProvider.getNotification(ctx, egg));
	}

	@Test
	public void otherStatsAndTheEvolveFactor() {
		DPSettGame.hatchEgg(ctx);
		night(2, 3);
		send(GameReceiver.ACTION_DISCIPLINE);
		send(GameReceiver.ACTION_HAPPINESS);
		send(GameReceiver.ACTION_HYGIENE);
		// Each daytime stat action lowers its own stat by one, from 130 to 129.
		assertEquals(129, DPSettDragon.getDisciplineLevel(ctx));
		assertEquals(129, DPSettDragon.getHappinessLevel(ctx));
		assertEquals(129, DPSettDragon.getHygieneLevel(ctx));
		send(GameReceiver.ACTION_EVOLVE);
		assertTrue(DPSettGameFast.getDragonEvolveFactor(ctx) > 0);
	}

	@Test
	public void hungerFallsFasterAtNight() {
		DPSettGame.hatchEgg(ctx);
		night(-1, 1);
		// 130 / 24f is about 5.42, which rounds to 5, so hunger at night ends at 125 instead of
		// the day's 129.
		send(GameReceiver.ACTION_HUNGER);
		// round(happiness / 24) a tick
		assertEquals(130 - Math.round(130 / 24f), DPSettDragon.getHungerLevel(ctx));
	}

	@Test
	public void eggTemperatureLimits() {
		DPSettGame.eggValue(ctx, true);
		DPSettEgg.setTemperature(ctx, 20);
		send(GameReceiver.ACTION_TEMP);
		// With neither fan nor oven the egg cools by one degree a tick, 20 to 19; the fan makes it
		// two, 19 to 17, and the oven alone warms it by one, 17 to 18.
		assertEquals(19, DPSettEgg.getTemperature(ctx));
		DPSettEgg.setFanVisibility(ctx, true);
		send(GameReceiver.ACTION_TEMP);
		assertEquals(17, DPSettEgg.getTemperature(ctx));
		DPSettEgg.setFanVisibility(ctx, false);
		DPSettEgg.setOvenVisibility(ctx, true);
		send(GameReceiver.ACTION_TEMP);
		assertEquals(18, DPSettEgg.getTemperature(ctx));

		// at 40 degrees the egg lasts 60 more ticks, then it is boiled
		DPSettEgg.setTemperature(ctx, 39);
		// The oven is still visible from the step above, so the egg warms from 39; 60 ticks leave
		// it unboiled and the 61st boils it.
		for (int i = 0; i < 60; i++) {
			send(GameReceiver.ACTION_TEMP);
		}
		assertFalse(DPSettGame.isEggBoiled(ctx));
		send(GameReceiver.ACTION_TEMP);
		assertTrue(DPSettGame.isEggBoiled(ctx));
	}

	@Test
	public void coldEggFreezes() {
		DPSettGame.eggValue(ctx, true);
		DPSettEgg.setTemperature(ctx, 6);
		send(GameReceiver.ACTION_TEMP);
		// At 6 degrees the temperature holds, but the extreme counter drops from 60 to 59.
		assertEquals(6, DPSettEgg.getTemperature(ctx));
		assertEquals(59, DPSettEgg.getExtremeTemperatureCounter(ctx));
		DPSettEgg.setTemperature(ctx, 7);
		send(GameReceiver.ACTION_TEMP);
		// a good tick resets the counter
		assertEquals(60, DPSettEgg.getExtremeTemperatureCounter(ctx));
		// Starting from the reset counter of 60, 61 more ticks leave the egg frozen.
		for (int i = 0; i < 61; i++) {
			send(GameReceiver.ACTION_TEMP);
		}
		assertTrue(DPSettGame.isEggFrozen(ctx));
	}

	@Test
	public void eggHatchesOnlyBetween18And28Degrees() {
		DPSettGame.eggValue(ctx, true);
		DPSettEgg.setHatchTime(ctx, 2);
		for (int t : new int[] { 18, 28 }) {
			DPSettEgg.setTemperature(ctx, t);
			send(GameReceiver.ACTION_TIME);
			// 18 and 28 are excluded, so the hatch time stays at 2.
			assertEquals(2, DPSettEgg.getHatchTime(ctx));
		}
		DPSettEgg.setTemperature(ctx, 19);
		send(GameReceiver.ACTION_TIME);
		assertEquals(1, DPSettEgg.getHatchTime(ctx));
		DPSettEgg.setTemperature(ctx, 27);
		send(GameReceiver.ACTION_TIME);
		// At 27 the second counting tick hatches the egg into a dragon.
		assertTrue(DPSettGame.hasDragon(ctx));
		assertFalse(DPSettGame.hasEgg(ctx));
	}

	@Test
	public void bootRestartsTheService() {
		// An implicit boot broadcast, with no class named, must still end in a start of
		// DragoPetService.
		ctx.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertEquals(DragoPetService.class.getName(), shadowOf(ctx).getNextStartedService().getComponent().getClassName());
	}
}
