package eu.telridor.dragopet.pet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.dragopet.achievements.Achievements;

import eu.telridor.dragopet.memory.DPSettUser;

/** Waits for the game's worker threads and handlers, and a few inputs. */
final class PetTests {

	static void idle(long millis) {
		// Advances only the main looper's clock and runs what falls due; other threads keep real
		// time.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/** Runs the main looper until the condition holds, at most 10 s. */
	static boolean await(Callable<Boolean> condition) throws Exception {
		// 200 rounds of 50 ms give the 10 s limit. The real sleep lets other threads progress, and
		// the idle then runs what they posted.
		for (int i = 0; i < 200; i++) {
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
			idle(50);
		}
		return false;
	}

	/** The screen a loader's thread starts. */
	static Intent nextStarted(Activity loader) throws Exception {
		final Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the first non-null result must
		// be kept here, not read again.
		await(() -> (next[0] = shadowOf(loader).getNextStartedActivity()) != null);
		return next[0];
	}

	static void touch(View v, int action, float x, float y, long time) {
		// The event is recycled right after dispatch, so a view must not keep a reference to it.
		MotionEvent e = MotionEvent.obtain(0, time, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Sets up the achievements as the splash screen does before any game screen. */
	static void afterSplash() {
		Activity splash = Robolectric.buildActivity(Activity.class).create().get();
		AchievementManager.init(splash, "010ach", new Achievements(splash));
	}

	/** Sets the night from..to hours relative to the current hour. */
	static void night(Context ctx, int from, int to) {
		Time now = new Time();
		now.set(System.currentTimeMillis());
		// Adding 24 before % 24 keeps negative offsets in 0..23. At hour 0, an offset of -1 gives
		// 23.
		DPSettUser.setNightTime(ctx, (now.hour + 24 + from) % 24 + ":00-" + (now.hour + 24 + to) % 24 + ":00");
	}
}
