/*
 * Guarded by a boolean in its own MultiPref file, so the copy runs on the first call and not again
 * while that flag stays stored.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;

import eu.telridor.dutils.pref.MultiPref;

/**
 * One-time restore of the user's sound and music switches from the old volume settings.
 */
public class UserRestore {
    private static final String RESTORE_PATH = "pathXuserXrestoreX01";
    private static final String RESTORE_KEY = "keyXuserXrestoreX01";

    public static void restore(Context context) {
        boolean isRestored = MultiPref.readBoolean(context, RESTORE_PATH, RESTORE_KEY, false);
        if (!isRestored) {
            DPSettUser.setSoundMode(context, DPSettUser.hadSoundEnabled(context));
            DPSettUser.setMusicMode(context, DPSettUser.hadMusicEnabled(context));
            // The flag is saved after both modes, so a failure before it repeats the copy on the
            // next call.
            MultiPref.saveBoolean(context, RESTORE_PATH, RESTORE_KEY, true);
        }
    }
}
