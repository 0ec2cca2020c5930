/*
 * Copies stored values from older preference files into newer, split preference files, with one
 * method per target file, and keeps a single flag that records the copy as done. Each rebuild
 * method opens the old file or files and the new file in private mode. It reads every key with a
 * fallback default, writes the value under the same key into the new file, commits synchronously
 * and returns commit's result. The old files are only read and are never changed. No rebuild
 * method checks or sets the flag, so isRebuilded turns true only once rebuildCompleted has been
 * called.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helper do rekonstrukcji plikow preferencji
 */

public class DPRebuilder {

    /**
     * Kontekst aplikacji
     */
    private final Context context;

    /**
     * Konstruktor klasy
     *
     * @param context kontekst aplikacji
     */
    public DPRebuilder(Context context) {
        // The context is held for the object's whole life and used for every getSharedPreferences
        // call below.
        this.context = context;
    }

    /**
     * sprawdza, czy rekonstrukcję należy wykonywać
     *
     * @return true jeżeli nie trzeba
     */
    public synchronized boolean isRebuilded() {
        // The flag lives in its own file, apart from the data files. If the file or key is absent,
        // the default false comes back, so until rebuildCompleted has succeeded this reports that
        // rebuilding is still needed.
        SharedPreferences preferences = context.getSharedPreferences(
                "dragopet.file.rebuild", Context.MODE_PRIVATE);

        return preferences.getBoolean("re203080xx1327", false);
    }

    /**
     * markuje stwierdzenie zakończenia rekonstrukcji
     *
     * @return true jezeli sie udalo
     */
    public synchronized boolean rebuildCompleted() {
        // Writes true to the same file and key that isRebuilded reads. commit writes synchronously
        // and returns false if the write fails, in which case isRebuilded keeps returning false.
        SharedPreferences preferences = context.getSharedPreferences(
                "dragopet.file.rebuild", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("re203080xx1327", true);
        return editor.commit();
    }

    /**
     * odtworza plik preferencji ustawien systemowych
     *
     * @return true jesli sie udaw
     */
    public synchronized boolean rebuildSystemSettings() {
        // Two flags move from the old settings file into the system settings file. A missing old
        // key is written as false, so after a successful commit both keys always exist in the new
        // file.
        SharedPreferences oldPreferences = context.getSharedPreferences("eu.telridor.dragopet.xmass.settings",
                Context.MODE_PRIVATE);
        SharedPreferences newPreferences = context.getSharedPreferences("dragopet.settings.system",
                Context.MODE_PRIVATE);
        // put replaces any existing value, so running a rebuild again overwrites whatever the new
        // file holds now with the old file's values or the defaults.
        SharedPreferences.Editor editor = newPreferences.edit();

        editor.putBoolean("38x829i01", oldPreferences.getBoolean("38x829i01", false));

        editor.putBoolean("Name110602c", oldPreferences.getBoolean("Name110602c", false));

        return editor.commit();
    }

    /**
     * odtwarza plik preferencji modyfikacji systemu
     *
     * @return true jesli sie udalo
     */
    public synchronized boolean rebuildSystemMods() {
        // Only one long is carried over. Its target file and key are the ones DPAds reads as the
        // last banner time, so if the old value is absent it becomes 0, and DPAds.checkAdsTime
        // then sees now minus 0, which is at least 15 minutes, and allows a banner.
        SharedPreferences oldPreferences = context.getSharedPreferences("eu.telridor.dragopet.xmass.memory",
                Context.MODE_PRIVATE);
        SharedPreferences newPreferences = context.getSharedPreferences("dragopet.settings.systemmod",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = newPreferences.edit();

        editor.putLong("29051988bann", oldPreferences.getLong("29051988bann", 0));
        return editor.commit();
    }

    /**
     * odtwarza plik preferencji ustawien gry
     *
     * @return true jesli sie udalo
     */
    public synchronized boolean rebuildGameSettings() {
        // Game settings draw on two old files: the string comes from the old settings file and
        // everything else from the old memory file.
        SharedPreferences oldPrefMemory = context.getSharedPreferences("eu.telridor.dragopet.xmass.memory",
                Context.MODE_PRIVATE);
        SharedPreferences oldPrefSettings = context.getSharedPreferences("eu.telridor.dragopet.xmass.settings",
                Context.MODE_PRIVATE);

        SharedPreferences newPreferences = context.getSharedPreferences("dragopet.settings.game",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = newPreferences.edit();

        // Each typed getter throws ClassCastException if the old key holds another type, and in
        // that case this method stops before commit, so nothing is written.
        editor.putString("71d80s03", oldPrefSettings.getString("71d80s03", ""));

        editor.putBoolean("1020g01", oldPrefMemory.getBoolean("1020g01", false));
        editor.putBoolean("1020g02", oldPrefMemory.getBoolean("1020g02", false));
        editor.putBoolean("1020g12", oldPrefMemory.getBoolean("1020g12", false));
        editor.putBoolean("1020g11", oldPrefMemory.getBoolean("1020g11", false));

        editor.putLong("71d80s06", oldPrefMemory.getLong("71d80s06", 0));

        // When these keys are absent, the defaults written as-is are 666090001 and 666. They are
        // copied, not computed.
        editor.putInt("71d80s02", oldPrefMemory.getInt("71d80s02", 666090001));
        editor.putInt("71d80s04", oldPrefMemory.getInt("71d80s04", 666));

        return editor.commit();
    }

    /**
     * odtwarza plik preferencji szybkich ustawien gry
     *
     * @return true jesli sie udalo
     */
    public synchronized boolean rebuildGameFastSettings() {
        // For fast game settings, the two flags default to false and the two floats to 0f and 0.1f
        // when the old memory file lacks them.
        SharedPreferences oldPrefMemory = context.getSharedPreferences("eu.telridor.dragopet.xmass.memory",
                Context.MODE_PRIVATE);
        SharedPreferences newPreferences = context.getSharedPreferences("dragopet.settings.gamefast",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = newPreferences.edit();

        editor.putBoolean("561313ev021", oldPrefMemory.getBoolean("561313ev021", false));
        editor.putBoolean("561313t020", oldPrefMemory.getBoolean("561313t020", false));

        editor.putFloat("598d00v05", oldPrefMemory.getFloat("598d00v05", 0f));
        editor.putFloat("71d80s05", oldPrefMemory.getFloat("71d80s05", 0.1f));

        return editor.commit();
    }

    /**
     * odtwarza plik preferencji zdrowia smoka
     *
     * @return true jesli sie udalo
     */
    public synchronized boolean rebuildDragonSettings() {
        // Dragon data comes from the old memory file only. Each of the four ints defaults to 130
        // and the other two ints to 0 when absent.
        SharedPreferences oldPrefMemory = context.getSharedPreferences("eu.telridor.dragopet.xmass.memory",
                Context.MODE_PRIVATE);
        SharedPreferences preferences = context.getSharedPreferences("dragopet.settings.dragon",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("598d00v01", oldPrefMemory.getInt("598d00v01", 130));
        editor.putInt("598d00v02", oldPrefMemory.getInt("598d00v02", 130));
        editor.putInt("598d00v03", oldPrefMemory.getInt("598d00v03", 130));
        editor.putInt("598d00v04", oldPrefMemory.getInt("598d00v04", 130));

        editor.putInt("6fg9bf7b58nm", oldPrefMemory.getInt("6fg9bf7b58nm", 0));
        editor.putInt("4bfngh8bdv", oldPrefMemory.getInt("4bfngh8bdv", 0));

        editor.putBoolean("7s6fg7sgbfn8f", oldPrefMemory.getBoolean("7s6fg7sgbfn8f", false));
        editor.putBoolean("1274sd757t3", oldPrefMemory.getBoolean("1274sd757t3", false));

        editor.putLong("4bf98753bdv", oldPrefMemory.getLong("4bf98753bdv", 0));

        return editor.commit();
    }

    /**
     * odtwarza plik preferencji danych jajka
     *
     * @return true jesli sie udalo
     */
    public synchronized boolean rebuildEggSettings() {
        // Egg data comes from the old memory file. Absent keys become 23 and 60 for the ints, 0f
        // for the float and false for both flags.
        SharedPreferences oldPrefMemory = context.getSharedPreferences("eu.telridor.dragopet.xmass.memory",
                Context.MODE_PRIVATE);
        SharedPreferences preferences = context.getSharedPreferences("dragopet.settings.egg",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("15e13v01", oldPrefMemory.getInt("15e13v01", 23));
        editor.putInt("15e13v02", oldPrefMemory.getInt("15e13v02", 60));
        editor.putFloat("15e13v03", oldPrefMemory.getFloat("15e13v03", 0f));

        editor.putBoolean("15e13b01", oldPrefMemory.getBoolean("15e13b01", false));
        editor.putBoolean("15e13b02", oldPrefMemory.getBoolean("15e13b02", false));

        return editor.commit();
    }

    /**
     * odtwarza plik preferencji samego usera
     *
     * @return true jesli sie udalo
     */
    public synchronized boolean rebuildUserSettings() {
        // Unlike most flags in this class, the two booleans here default to true, so an absent old
        // key is written as enabled. The two floats default to 0.75f.
        SharedPreferences oldPrefSetting = context.getSharedPreferences("eu.telridor.dragopet.xmass.settings",
                Context.MODE_PRIVATE);
        SharedPreferences preferences = context.getSharedPreferences("dragopet.settings.user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putFloat("set990101", oldPrefSetting.getFloat("set990101", 0.75f));
        editor.putFloat("set990102", oldPrefSetting.getFloat("set990102", 0.75f));
        editor.putBoolean("set990103", oldPrefSetting.getBoolean("set990103", true));
        editor.putBoolean("set990104", oldPrefSetting.getBoolean("set990104", true));

        // The time-range string is copied as text and not parsed, so any stored format passes
        // through unchanged.
        editor.putString("71d80s01", oldPrefSetting.getString("71d80s01", "22:00-6:00"));

        return editor.commit();
    }

    /**
     * odtwarza plik preferencji samego usera - ilosci przedmiotów
     *
     * @return true jesli sie udalo
     */
    public synchronized boolean rebuildUserAmounts() {
        // Each of the three item amounts defaults to 2 when the old memory file does not have it.
        SharedPreferences oldPrefMemory = context.getSharedPreferences("eu.telridor.dragopet.xmass.memory",
                Context.MODE_PRIVATE);
        SharedPreferences preferences = context.getSharedPreferences("dragopet.user.amounts",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("00f5104", oldPrefMemory.getInt("00f5104", 2));
        editor.putInt("00f5102", oldPrefMemory.getInt("00f5102", 2));
        editor.putInt("00f5103", oldPrefMemory.getInt("00f5103", 2));

        return editor.commit();
    }

    /**
     * odtwarza plik preferencji samego usera - wyniki
     *
     * @return true jesli sie udalo
     */
    public synchronized boolean rebuildUserScores() {
        // Scores come from two old files: the six flags from the one-time file and the six longs
        // from the memory file, with absent keys becoming false or 0.
        SharedPreferences oldPrefMemory = context.getSharedPreferences("eu.telridor.dragopet.xmass.memory",
                Context.MODE_PRIVATE);
        SharedPreferences oldPrefOneTime = context.getSharedPreferences("eu.telridor.dragopet.xmass.one.time",
                Context.MODE_PRIVATE);
        SharedPreferences preferences = context.getSharedPreferences("dragopet.user.scores",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("29evo1101", oldPrefOneTime.getBoolean("29evo1101", false));
        editor.putBoolean("29evo1102", oldPrefOneTime.getBoolean("29evo1102", false));
        editor.putBoolean("29evo1103", oldPrefOneTime.getBoolean("29evo1103", false));

        editor.putBoolean("302055acs01", oldPrefOneTime.getBoolean("302055acs01", false));
        editor.putBoolean("302055acs02", oldPrefOneTime.getBoolean("302055acs02", false));
        editor.putBoolean("302055acs03", oldPrefOneTime.getBoolean("302055acs03", false));


        editor.putLong("28dv0001", oldPrefMemory.getLong("28dv0001", 0));
        editor.putLong("28dv0002", oldPrefMemory.getLong("28dv0002", 0));
        editor.putLong("28dv0003", oldPrefMemory.getLong("28dv0003", 0));
        editor.putLong("28dv0004", oldPrefMemory.getLong("28dv0004", 0));
        editor.putLong("28dv0005", oldPrefMemory.getLong("28dv0005", 0));

        editor.putLong("3020acsct00", oldPrefMemory.getLong("3020acsct00", 0));

        // All twelve values go into one commit, and its result is the method's result.
        return editor.commit();
    }
}
