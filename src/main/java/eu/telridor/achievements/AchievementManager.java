/*
 * Keeps one static achievement list for the whole process and forwards id-based calls to it. init
 * stores the schema string (returned later by getMemPath) and takes the list from the given
 * AchievementsBase. An id is the index that addAchievement returned for that achievement. Before
 * init, or while the list is empty, each call does nothing and the queries return false.
 */
package eu.telridor.achievements;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class AchievementManager {

    private final static String TAG = "AchievementManager";
    private static ArrayList<Achievement> achievements = new ArrayList<Achievement>();
    private static String MEM_PATH;

    /**
     * Exceptions are printed and swallowed. MEM_PATH is set before the list is taken, so it holds
     * the schema even if that step fails.
     */
    public static void init(Activity activity, String schema, AchievementsBase aBase) {
        MEM_PATH = schema;
        try {
            createAchievements(activity, aBase);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *	Return true if is completed, passing the achievement id as parameter.
     */
    public static boolean isCompleted(Activity activity, int id) {
        boolean result = false;
        Achievement achievement;
        if (achievements == null || achievements.isEmpty()) {
            // Nothing to do
        } else if (achievements.size() <= id) {
            Log.e(TAG, "Wrong AchievementId: " + id);
        } else {
            achievement = achievements.get(id);
            result = achievement.isCompleted(activity);
        }
        return result;
    }

    /**
     * Unlike the other lookups, an out-of-range id is ignored here without logging. No reward is
     * granted.
     */
    public static void setCompleted(Context activity, int id) {
        Achievement achievement;
        if (achievements == null || achievements.isEmpty()) {
            // Nothing to do
        } else if (achievements.size() <= id) {
        } else {
            achievement = achievements.get(id);
            if(achievement != null) {
                achievement.setCompleted(activity);
            }
        }
    }

    public static void lock(Context activity, int id) {		    	    	
        Achievement achievement;
        if (achievements == null || achievements.isEmpty()) {
                // Nothing to do
        } else if (achievements.size() <= id) {
                Log.e(TAG, "Wrong AchievementId: " + id);
        } else {
                achievement = achievements.get(id);
                achievement.lock(activity);
        }
    }

    /**
    *	Unlock the achievement and assing the reward.
    */
    public static boolean unlock(Activity activity, int id) {		    	    	
        boolean result = false; // true if justUnlocked
        Achievement achievement;
        if (achievements == null || achievements.isEmpty()) {
                // Nothing to do
        } else if (achievements.size() <= id) {
                Log.e(TAG, "Wrong AchievementId: " + id);
        } else {
                achievement = achievements.get(id);
                result = achievement.unlock(activity);
        }
        return result;
    }

   public static String getMemPath() {
       return MEM_PATH;
   }

   private static void createAchievements(Activity activity, AchievementsBase aBase) {		
       // Create Achievements
       if(aBase != null) {
           achievements = aBase.getList();
       }
   }

   /**
    * Returns the live static list rather than a copy.
    */
   public static ArrayList<Achievement> getAchievements() {
       return achievements;
   }
}
