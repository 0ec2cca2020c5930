/*
 * Holds process-wide static state: screen metrics, audio volumes and switches, music and sound
 * handles, and the current day mode and season. Fields keep their initial values until
 * loadScreenMetrics and loadSfxSettings overwrite them, so code that reads them earlier sees the
 * defaults. The methods here assign none of the music and sound handles, which start null.
 * Helper.playButtonFeedback reads buttonFeedback, volumeSound and isSoundEnabled from here.
 */
package eu.telridor.dragopet;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import eu.telridor.dragopet.commons.enums.Season;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dutils.sfx.Music;
import eu.telridor.dutils.sfx.Sound;
import eu.telridor.dutils.tools.Common;

public class DPResources {

	/**
	 * Screen resources.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	/**
	 * Until loadScreenMetrics runs, dpi is the platform baseline of 160 and density is 1.0, which
	 * match each other, while width and height stay 0.
	 */
	public static int screenDpi = DisplayMetrics.DENSITY_DEFAULT;
	public static float screenDensity = 1.0f;

	/**
	 * Sound resources.
	 */
	public static float volumeSound = 1.0f;
	/**
	 * loadSfxSettings does not read either volume from settings, so both keep these defaults
	 * unless assigned directly.
	 */
	public static float volumeMusic = 0.5f;
	public static boolean isSoundEnabled = true;
	public static boolean isMusicEnabled = true;

	/**
	 * music.
	 */
	public static Music musicMenu = null;
	public static Music musicGame1 = null;
	public static Music musicGame2 = null;
	public static Music musicGame3 = null;

	/**
	 * sounds.
	 */
	public static Sound buttonFeedback = null;
	public static Sound soundDoubleWhoosh = null;
	public static Sound soundPurr = null;
	public static Sound soundFeeding = null;
	public static Sound soundShower = null;
	public static Sound soundCleaning = null;
	public static Sound soundSnoring = null;
	public static Sound soundNight = null;
	public static Sound soundWhip = null;
	public static int stadiumSounds = -1;
	public static Sound soundSneezing = null;
	public static Sound soundYawning = null;
	public static Sound soundDiscipline = null;
	public static Sound soundHappiness = null;
	public static Sound soundVaccinating = null;
	public static Sound soundRefusing = null;
	public static Sound soundSmile1 = null;
	public static Sound soundSmile2 = null;
	public static Sound soundFart = null;
	public static Sound soundBabling = null;
	public static Sound soundGrowling = null;
	public static Sound soundBall = null;
	public static Sound soundCamera = null;
	public static Sound soundWhistle = null;
	public static Sound soundWhoosh = null;
	public static Sound soundOwl = null;
	public static Sound soundWinter = null;
	public static Sound soundBook = null;
	public static Sound soundFly = null;
	public static Sound soundWalk = null;
	public static Sound soundFan = null;
	public static Sound soundOven = null;
	public static Sound soundHatching = null;
	public static Sound soundDSBreath = null;
	public static Sound soundDSEat = null;
	public static Sound soundFireBall = null;
	public static Sound soundFireShield = null;
	public static Sound soundBlobDie = null;
	public static Sound soundBlobBossDie = null;
	public static Sound soundAngel = null;
	public static Sound soundFake = null;
	public static Sound soundSplash = null;
	public static Sound soundMiss = null;

	/**
	 * day mode.
	 */
	public static World.DayMode dayMode = null;

	/**
	 * season resources.
	 */
	public static Season season = null;

	public static void loadSfxSettings(Context context) {
		// Only the two enable flags are refreshed from stored user settings; they are copies, so
		// call this again after the user changes a setting.
		isSoundEnabled = DPSettUser.isSoundEnabled(context);
		isMusicEnabled = DPSettUser.isMusicEnabled(context);
	}

	public static void loadScreenMetrics(Activity activity) {
		// The four values are a snapshot taken at call time and do not follow later display
		// changes such as rotation; the debug print only logs when DpDebug.DEBUG is true.
		DisplayMetrics metrics = Common.loadScreenMetrics(activity);
		screenDensity = metrics.density;
		screenDpi = metrics.densityDpi;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		DpDebug.printScreenMetrics(metrics);
	}
}
