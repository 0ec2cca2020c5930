/*
 * Clears saved state in two scopes. resetGame hands every game-progress file, including the ones
 * named by DragonMem and SkinsHelper, to MultiPref.reset. resetSettings does the same for the
 * system files, then removes only the listed sound, music and user keys from the user settings
 * file.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.activity.shop.potions.SkinsHelper;
import eu.telridor.dutils.pref.MultiPref;

/**
 * Only static methods are here, and no state is held between calls.
 */
public class DPReseter {

    /**
     * Resetuje plik pamieci
     *
     * @param context contekst
     * @param path    sciezka pliku preferencji
     */
    public static void resetMemoryFile(Context context, String path) {
        MultiPref.reset(context, path);
    }


    /**
     * Resetuje grę
     *
     * @param context kontekst
     */
    public static void resetGame(Context context) {
        MultiPref.reset(context, "dragopet.settings.dragon");
        MultiPref.reset(context, "dragopet.settings.egg");
        MultiPref.reset(context, "dragopet.settings.game");
        MultiPref.reset(context, "dragopet.settings.gamefast");
        MultiPref.reset(context, "dragopet.dragosnake.upgrades");
        MultiPref.reset(context, "dragopet.user.amounts");
        MultiPref.reset(context, "dp_egg_dialogs_01");
        resetMemoryFile(context, DragonMem.getPath());
        // "dragopet.user.scores" is not in this list, so the scores that
        // DPRebuilder.rebuildUserScores writes outlive a game reset.
        resetMemoryFile(context, SkinsHelper.getPath());
    }

    /**
     * Resetuje ustawienia
     *
     * @param context kontekst
     */
    public static void resetSettings(Context context) {
        MultiPref.reset(context, "dragopet.settings.system");
        MultiPref.reset(context, "dragopet.settings.systemmod");

        // The user file is edited key by key rather than reset, so other keys in it, such as
        // "71d80s01", stay. Readers fall back to their own defaults for the removed keys.
        SharedPreferences preferences = context.getSharedPreferences("dragopet.settings.user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("set990101");
        editor.remove("set990102");
        editor.remove("set990104");
        editor.remove("set990103");
        editor.remove("dpXsound");
        editor.remove("dpXmusic");
        editor.commit();
    }
}
