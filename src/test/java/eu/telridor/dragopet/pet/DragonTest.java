/*
 * Drives DragonPetActivity under Robolectric with a freshly hatched baby dragon and checks that
 * clicks, touch gestures and day or night change the dragon values the activity saves. Each test
 * first stores values through the DP settings classes and then calls start() to build the
 * activity. It then acts on views by id and reads the results back from storage or from the
 * activity's game. After an action that plays out over time, the tests await
 * getButtonsManager().enabled() before the next action.
 */
package eu.telridor.dragopet.pet;

import static org.junit.Assert.*;
import static eu.telridor.dragopet.pet.PetTests.*;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.dialog.OutOfFoodDialog;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.memory.DPUserScores;
import eu.telridor.dragopet.xmass.R;

@RunWith(RobolectricTestRunner.class)
public class DragonTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private DragonPetActivity a;

	/**
	 * Runs before every test. The night(ctx, 2, 3) call leaves the world in day, as
	 * careButtonsRaiseTheirStats shows when its dragon does not fall asleep. Tests that need night
	 * call night again with their own values before start().
	 */
	@Before
	public void babyDragonByDayNoReward() {
		DPSettGame.hatchEgg(ctx);
		night(ctx, 2, 3);
		// the daily reward's random food would change the food counts
		DPUserScores.setPrizeDayVisit(ctx);
	}

	/**
	 * Builds the activity through its full setup and then idles 100 ms before any view is used. It
	 * keeps the activity in a, which click and the assertions read.
	 */
	private DragonPetActivity start() {
		a = Robolectric.buildActivity(DragonPetActivity.class).setup().get();
		idle(100);
		return a;
	}

	private void click(int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Reads hunger from the stored dragon attributes rather than from a view, so the check sees
	 * what was saved.
	 */
	private int hunger() {
		return DPSettDragon.getDragonAttributes(ctx).hunger;
	}

	@Test
	public void fedDragonHungerRisesAndFoodFalls() throws Exception {
		// Three steaks and no carrots give both outcomes: one click feeds the dragon and the other
		// has nothing to feed.
		DPUserAmounts.setFoodSteak(ctx, 3);
		DPUserAmounts.setFoodCarrot(ctx, 0);
		start();
		click(R.id.buttons_actions_foods);
		click(R.id.buttons_actions_foods_steak);
		// The baby starts at hunger 130 and one steak adds 25, so the stored value and the fed
		// progress bar both read 155.
		assertEquals(130 + 25, hunger());
		assertEquals(155, ((ProgressBar) a.findViewById(R.id.gameVerticalProgressFed)).getProgress());
		// The steak count only drops later, hence await. Waiting for the buttons keeps the carrot
		// click from landing while they are disabled.
		assertTrue(await(() -> DPUserAmounts.getFoodSteak(ctx) == 2));
		assertTrue(await(() -> a.getButtonsManager().enabled()));

		click(R.id.buttons_actions_foods_carrot);
		// With zero carrots the click opens OutOfFoodDialog instead of feeding, so hunger stays at
		// 155.
		assertTrue(ShadowDialog.getLatestDialog() instanceof OutOfFoodDialog);
		assertEquals(155, hunger());
	}

	@Test
	public void careButtonsRaiseTheirStats() throws Exception {
		// Two batons are stored so that one clean click can be seen spending one: the stored
		// amount goes from 2 to 1 and the game's counter reads 1.
		DPSettDragon.setBatonsAmount(ctx, 2);
		start();
		click(R.id.buttons_actions_wash);
		// Wash, fly and book save their stats at once, so these checks need no await.
		assertEquals(200, DPSettDragon.getHygieneLevel(ctx));
		click(R.id.buttons_actions_fly);
		assertEquals(180, DPSettDragon.getHappinessLevel(ctx));
		click(R.id.buttons_actions_book);
		assertEquals(190, DPSettDragon.getDisciplineLevel(ctx));
		click(R.id.buttons_actions_clean);
		assertEquals(1, DPSettDragon.getBatonsAmount(ctx));
		assertEquals(1, a.getGame().getBatonCounter());

		// no sleep by day
		click(R.id.buttons_actions_daymode);
		// There is no state change to await when the dragon must stay awake, so a fixed
		// half-second wait is used instead.
		Thread.sleep(500);
		assertFalse(a.getGame().getDragon().isSleeping());
	}

	@Test
	public void dragonSleepsAtNight() throws Exception {
		// a night across midnight that has begun
		night(ctx, -1, -2);
		start();
		assertTrue(a.getGame().getWorld().isNight());
		click(R.id.buttons_actions_daymode);
		// Going to sleep happens some time after the click, so it is awaited.
		assertTrue(await(() -> a.getGame().getDragon().isSleeping()));
	}

	@Test
	public void sickDragonGetsInjections() throws Exception {
		// The sick flag is stored before start so that the activity shows the syringe.
		DPSettDragon.saveDragonSickValue(ctx, true);
		start();
		View syringe = a.findViewById(R.id.buttons_actions_injection);
		assertEquals(View.VISIBLE, syringe.getVisibility());
		syringe.performClick();
		// The first injection raises the counter to 1 but leaves the dragon sick. A second
		// injection, given once the buttons are enabled again, cures it and hides the syringe.
		assertTrue(await(() -> DPSettDragon.getInjectionsCounter(ctx) == 1));
		assertTrue(DPSettDragon.isDragonSick(ctx));
		assertTrue(await(() -> a.getButtonsManager().enabled()));
		syringe.performClick();
		assertTrue(await(() -> !DPSettDragon.isDragonSick(ctx)));
		assertTrue(await(() -> syringe.getVisibility() == View.GONE));
	}

	@Test
	public void sleepingDragonWakesBeforeItsInjection() throws Exception {
		DPSettDragon.saveDragonSickValue(ctx, true);
		night(ctx, -1, -2);
		start();
		click(R.id.buttons_actions_daymode);
		// Waits for both sleep and enabled buttons so that the injection is given to a dragon that
		// is already asleep.
		assertTrue(await(() -> a.getGame().getDragon().isSleeping() && a.getButtonsManager().enabled()));
		click(R.id.buttons_actions_injection);
		// the injection's 2.4 s of clips only begin after the 1.2 s awakening
		Thread.sleep(3000);
		// At 3 s the 1.2 s awakening plus 2.4 s of clips, 3.6 s in all, has not ended, so the
		// counter must still be 0. It reaches 1 later.
		assertEquals(0, DPSettDragon.getInjectionsCounter(ctx));
		assertTrue(await(() -> DPSettDragon.getInjectionsCounter(ctx) == 1));
	}

	@Test
	public void strokeLongPressAndFlingInInteractionMode() throws Exception {
		// Discipline and happiness start at 100 so each gesture's gain can be read off: the stroke
		// adds 24, the long press 24 and the fling 60.
		DPSettDragon.setDisciplineLevel(ctx, 100);
		DPSettDragon.setHappinessLevel(ctx, 100);
		start();
		click(R.id.buttons_actions_interaction_show);
		View surface = a.findViewById(R.id.dragon_pet_interaction_surface);
		assertEquals(View.VISIBLE, surface.getVisibility());
		// Showing the interaction surface also opens a dialog, which is dismissed before any
		// touch.
		ShadowDialog.getLatestDialog().dismiss();

		long t = SystemClock.uptimeMillis();
		touch(surface, MotionEvent.ACTION_DOWN, 100, 100, t);
		// Thirty moves 1 ms apart swing y between 140 and 100, a rubbing stroke that takes
		// discipline from 100 to 124.
		for (int i = 1; i <= 30; i++) {
			touch(surface, MotionEvent.ACTION_MOVE, 100, i % 2 == 0 ? 100 : 140, t + i);
		}
		touch(surface, MotionEvent.ACTION_UP, 100, 100, t + 31);
		assertEquals(124, DPSettDragon.getDisciplineLevel(ctx));
		assertTrue(await(() -> a.getButtonsManager().enabled()));

		t = SystemClock.uptimeMillis();
		touch(surface, MotionEvent.ACTION_DOWN, 100, 100, t);
		// The finger stays down for 1000 ms without moving, a long press that takes happiness from
		// 100 to 124.
		idle(1000);
		touch(surface, MotionEvent.ACTION_UP, 100, 100, SystemClock.uptimeMillis());
		assertEquals(124, DPSettDragon.getHappinessLevel(ctx));
		assertTrue(await(() -> a.getButtonsManager().enabled()));

		t = SystemClock.uptimeMillis();
		// A 200 px horizontal swipe in 20 ms is a fling that takes discipline from 124 to 184.
		touch(surface, MotionEvent.ACTION_DOWN, 20, 100, t);
		touch(surface, MotionEvent.ACTION_MOVE, 120, 100, t + 10);
		touch(surface, MotionEvent.ACTION_UP, 220, 100, t + 20);
		assertEquals(184, DPSettDragon.getDisciplineLevel(ctx));
	}

}
