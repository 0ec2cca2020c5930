/*
 * Records, under fixed keys in the dragopet.user.scores store, the moments at which the daily
 * prizes and the achievement stats were last stamped. Each setter saves System.currentTimeMillis()
 * and returns MultiPref's success flag. Each getter reads that long back through MultiPref without
 * passing a default.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.dragopet.achievements.Achievements;
import eu.telridor.dutils.pref.MultiPref;

/**
 * Store the scores that users acquired by playing/interacting with the game.
 *
 */
public class DPUserScores {

    public static long getPrizeDayVisit(Context context) {
        return MultiPref.readLong(context, "dragopet.user.scores", "28dv0001");
    }

    public static boolean setPrizeDayVisit(Context context) {
        // The setters take no value, so the stored time is the wall clock at the moment of the
        // call, in milliseconds since the epoch.
        return MultiPref.saveLong(context, "dragopet.user.scores", "28dv0001", System.currentTimeMillis());
    }

    public static long getPrizeDayFeed(Context context) {
        return MultiPref.readLong(context, "dragopet.user.scores", "28dv0002");
    }

    public static boolean setPrizeDayFeed(Context context) {
        return MultiPref.saveLong(context, "dragopet.user.scores", "28dv0002", System.currentTimeMillis());
    }

    public static long getPrizeDayHygiene(Context context) {
        return MultiPref.readLong(context, "dragopet.user.scores", "28dv0003");
    }

    public static boolean setPrizeDayHygiene(Context context) {
        return MultiPref.saveLong(context, "dragopet.user.scores", "28dv0003", System.currentTimeMillis());
    }

    public static long getPrizeDayHappiness(Context context) {
        return MultiPref.readLong(context, "dragopet.user.scores", "28dv0004");
    }

    public static boolean setPrizeDayHappiness(Context context) {
        return MultiPref.saveLong(context, "dragopet.user.scores", "28dv0004", System.currentTimeMillis());
    }

    public static long getPrizeDayDiscipline(Context context) {
        return MultiPref.readLong(context, "dragopet.user.scores", "28dv0005");
    }

    public static boolean setPrizeDayDiscipline(Context context) {
        return MultiPref.saveLong(context, "dragopet.user.scores", "28dv0005", System.currentTimeMillis());
    }

    public static long getAchievementsStatsCurrentTime(Context context) {
        return MultiPref.readLong(context, "dragopet.user.scores", "3020acsct00");
    }

    /**
     * Calls AchievementManager.lock for the 1, 3 and 7 day good-keep achievements before saving
     * the new time; those calls run even when the save then returns false.
     */
    public static boolean setAchievementsStatsCurrentTime(Context context) {
        AchievementManager.lock(context, Achievements.DRAGON_GOOD_KEEP_1D);
        AchievementManager.lock(context, Achievements.DRAGON_GOOD_KEEP_3D);
        AchievementManager.lock(context, Achievements.DRAGON_GOOD_KEEP_7D);
        return MultiPref.saveLong(context, "dragopet.user.scores", "3020acsct00",
                System.currentTimeMillis());
    }
}
