/*
 * Wraps the Android Vibrator so every vibration is gated by one on/off flag, read from user
 * settings. It also provides preset patterns for vibrate(long[], int).
 */
package eu.telridor.dragopet.utilities;

import android.content.Context;
import android.os.Vibrator;

import eu.telridor.dragopet.memory.DPSettUser;

public class VibratorController {

	public static final int TIME_BUTTON_VIBRATE = 18;

	/**
	 * These use the Vibrator pattern format: the first value is the wait before starting, then on
	 * and off durations alternate, in milliseconds.
	 */
	public static final long [] PATTERN_WHIP =
	    {
	        20, 60,
	        20, 60,
	        10, 40,
	        10, 30,
	        10, 20,
	        10, 10,
	        70, 20,
	        70
	    };

    public static long [] pattern1 =
    {
        50,
        100,
        50,
        100,
        50,
        100
    };

    public static long [] pattern2 =
    {
        50,
        150,
        125,
        110,
        100,
        85,
        75,
        75,
        50,
        60
    };

    public static long [] pattern3 =
    {
        50,
        100,
        200,
        100,
        80,
        100,
        160,
        100,
        50,
        75,
        100,
        100
    };


	private Vibrator vibrator = null;
	/**
	 * Static, so one flag is shared by all instances. Each constructor call and each switchSetting
	 * overwrites it for every instance.
	 */
	private static boolean vibrationsEnabled = false;

	public VibratorController(Context context) {

		VibratorController.vibrationsEnabled = DPSettUser.getVibrationsMode(context);

		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void vibrate(int time) {

		if (vibrationsEnabled && vibrator != null) {

			vibrator.vibrate(time);
		}
	}

	/**
	 * repeat is the pattern index to loop from, or -1 to play once. cancelVibrating stops the
	 * pattern even when vibrations are off.
	 */
	public void startVibrating(long [] pattern, int repeat) {

		if (vibrationsEnabled && vibrator != null) {

			vibrator.vibrate(pattern, repeat);
		}
	}

	public void cancelVibrating() {

		if (vibrator != null) {
			vibrator.cancel();
		}
	}

	public void switchSetting(boolean vibrationEnabled) {

		VibratorController.vibrationsEnabled = vibrationEnabled;
	}

	public Vibrator getVibrator() {

		return this.vibrator;
	}

	/**
	 * Also sets the three public static patterns to null for every user of this class.
	 * PATTERN_WHIP is final and stays.
	 */
	public void cleanUp() {

		if (vibrator != null) {
			vibrator = null;
		}

		pattern1 = null;
		pattern2 = null;
		pattern3 = null;
	}
}
