/*
 * Drives the dragon's evolution with Robolectric. Each test hatches the egg, then writes a stadium
 * and an evolve factor into settings. It runs the dragon screen on the idled main looper and
 * checks which screen that screen starts. The first test then follows the started
 * EvolutionActivity through two evolutions, reading the stadium, factor, available points, dragon
 * class and scale back from settings. The other tests check the factor threshold and the scale a
 * factor gives.
 */
package eu.telridor.dragopet.pet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static eu.telridor.dragopet.pet.PetTests.*;

import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.activity.EvolutionActivity;
import eu.telridor.dragopet.game.dragons.TeenDragon;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.memory.DragonMem;

@RunWith(RobolectricTestRunner.class)
public class EvolutionTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void dragon() {
		DPSettGame.hatchEgg(ctx);
	}

	/** Runs the dragon screen for the dragon thread's first two rounds; returns the screen it started, if any. */
	private Intent runDragon(int stadium, float evolveFactor) {
		DPSettGame.saveDragonStadium(ctx, stadium);
		DPSettGameFast.setDragonEvolveFactor(ctx, evolveFactor);
		ActivityController<DragonPetActivity> c = Robolectric.buildActivity(DragonPetActivity.class).setup();
		// Advances the main looper by 11 s so the dragon screen's timed work can run; a null from
		// the shadow afterwards means no screen was started.
		idle(11000);
		c.pause();
		return shadowOf(c.get()).getNextStartedActivity();
	}

	@Test
	public void babyGrowsUpIntoTeenAndTeenIntoAdult() throws Exception {
		Intent evolution = runDragon(666090001, 100f);
		assertEquals(EvolutionActivity.class.getName(), evolution.getComponent().getClassName());
		// Read before evolving so the test can check that one evolution adds exactly 5 available
		// points.
		int points = DragonMem.getDragonStats(ctx).getAvailable();

		EvolutionActivity e = Robolectric.buildActivity(EvolutionActivity.class, evolution).setup().get();
		Intent back = nextStarted(e);
		assertEquals(666090002, DPSettGame.getDragonStadiumInt(ctx));
		assertEquals(0f, DPSettGameFast.getDragonEvolveFactor(ctx), 0f);
		assertEquals(points + 5, DragonMem.getDragonStats(ctx).getAvailable());
		ActivityController<DragonPetActivity> c = Robolectric.buildActivity(DragonPetActivity.class, back).setup();
		idle(100);
		assertTrue(c.get().getGame().getDragon() instanceof TeenDragon);
		c.pause();

		// This EvolutionActivity is built without an intent, so it has to work from the saved
		// stadium and factor alone.
		DPSettGameFast.setDragonEvolveFactor(ctx, 100f);
		e = Robolectric.buildActivity(EvolutionActivity.class).setup().get();
		back = nextStarted(e);
		assertEquals(DragonPetActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(666090003, DPSettGame.getDragonStadiumInt(ctx));
		assertEquals(2.2f, DPSettGameFast.getDragonScale(ctx), 0f);
	}

	@Test
	public void evolutionThresholds() {
		// The threshold is inclusive: 99.9 starts nothing, while 100 starts the evolution screen.
		assertNull(runDragon(666090002, 99.9f));
		assertNotNull(runDragon(666090002, 100f));
		// the adult does not evolve any more
		assertNull(runDragon(666090003, 1000f));
	}

	@Test
	public void dragonGrowsWithItsEvolveFactor() {
		DPSettGameFast.setDragonEvolveFactor(ctx, 0f);
		DragonPetActivity a = Robolectric.buildActivity(DragonPetActivity.class).setup().get();
		idle(100);
		// At factor 0 the scale is 0.8; the 1e-4 tolerance only absorbs float rounding.
		assertEquals(0.8f, a.getGame().getDragon().getDragonScale(), 1e-4f);
		DPSettGameFast.setDragonEvolveFactor(ctx, 50f);
		idle(3000);
		// Reads the 3D model's x scale rather than getDragonScale, so the new factor of 50 has to
		// have reached the model within 3 s, where it gives 1.0.
		assertEquals(1.0f, a.getGame().getDragon().getDragonModel().scale().x, 1e-4f);
	}
}
