package eu.telridor.dragopet;

import android.annotation.SuppressLint;
import android.content.Context;

import eu.telridor.dutils.sfx.DUtilsSfx;

/**
 * Helper methods.
 * 
 */
public class Helper {

	/**
	 * Play button feedback.
	 */
	public static void playButtonFeedback() {
		// The sound plays only when sound is enabled, at the shared sound volume.
		DUtilsSfx.playSound(DPResources.buttonFeedback, DPResources.volumeSound, DPResources.isSoundEnabled);
	}

	/**
	 * Get the preferences mode fitting the SDK version.
	 * 
	 * @return
	 */
	@SuppressLint("InlinedApi")
	public static int getMemoryMode() {
		// MODE_MULTI_PROCESS exists only from API 11, so older versions get MODE_PRIVATE.
		if (DpDebug.SDK_VERSION >= 11) {
			return Context.MODE_MULTI_PROCESS;
		} else {
			return Context.MODE_PRIVATE;
		}
	}
}
