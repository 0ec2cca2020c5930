/*
 * Reads the old world file by fixed keys into a season and two capsule objects; the code here only
 * reads it.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;

import eu.telridor.dragopet.commons.enums.Season;
import eu.telridor.dragopet.memory.capsules.FloraFauna;
import eu.telridor.dragopet.memory.capsules.Halloween;
import eu.telridor.dutils.pref.MultiPref;

/**
 * The old world settings file (before the decorator), read once by WorldDesc.restore.
 */
public class WorldMem {
    private static final String PATH = "dragopet.settings.world";

    public static Season getSeason(Context context) {
        String season = MultiPref.readString(context, PATH, "wXseason", Season.SUMMER.name());
        // Anything but the exact WINTER name, including the SUMMER default for a missing key,
        // gives SUMMER.
        return Season.WINTER.name().equals(season) ? Season.WINTER : Season.SUMMER;
    }

    public static FloraFauna getFloraFauna(Context context) {
        // The first three flags are always true; only the three rock flags come from the file.
        return new FloraFauna(true, true, true,
                MultiPref.readBoolean(context, PATH, "wXrock1"),
                MultiPref.readBoolean(context, PATH, "wXrock2"),
                MultiPref.readBoolean(context, PATH, "wXrock3"));
    }

    public static Halloween getHalloween(Context context) {
        return new Halloween(MultiPref.readBoolean(context, PATH, "wXcandles"),
                MultiPref.readBoolean(context, PATH, "wXgraves"),
                MultiPref.readBoolean(context, PATH, "wXpumpkins"));
    }
}
