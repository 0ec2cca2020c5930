package eu.telridor.dragopet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import eu.telridor.dragopet.activity.SplashScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherReachesSomething() {
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("NEXT " + next);
		assertEquals(DragoApp.class, splash.getApplication().getClass());
	}
}
