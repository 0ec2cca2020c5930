/*
 * Collects achievements that a subclass creates in createAchievements and registers through
 * addAchievement. It also saves completion as a JSON array of the keys of completed achievements
 * and restores completion from such an array.
 */
package eu.telridor.achievements;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AchievementsBase {

    private ArrayList<Achievement> achievements = new ArrayList<Achievement>();

    public AchievementsBase(Context context) {
        // The override runs inside this constructor, before the subclass's own field initializers
        // and constructor body, so it cannot rely on the subclass's fields.
        createAchievements(context);
    }

    public abstract void createAchievements(Context context);

    protected abstract Achievement createAchievement(AchievementType type, String key,
                                String title, String text, int bgrId, int points, int coins, String star);

    /**
     * The returned index is the id that AchievementManager uses. For example, the third
     * achievement added gets id 2.
     */
    protected int addAchievement(Achievement achievement) {
        if(achievements == null) {
            achievements =  new ArrayList<Achievement>();
        }
        achievements.add(achievement);
        return achievements.size() - 1;
    }

    public ArrayList<Achievement> getList() {
        return achievements;
    }

    /**
     * Keys are collected in list order. For example, if only the first and third achievements are
     * completed, the result is ["key1","key3"].
     */
    public JsonElement getAsJsonElement(Context context) {
        JsonArray jsonStats = new JsonArray();
        JsonPrimitive prim = null;
        for(Achievement ac : achievements) {
            if(ac.isCompleted(context)) {
                prim = new JsonPrimitive(ac.getKey());
                jsonStats.add(prim);
            }
        }
        return jsonStats;
    }

    /**
     * A null or non-array value is ignored. Each non-empty element must be a JSON primitive,
     * because getAsJsonPrimitive throws for objects and arrays. Every achievement whose key
     * matches, ignoring case, is marked completed. Restore only adds completion and never locks an
     * achievement.
     */
    public void restoreFromJsonElement(Context context, JsonElement json) {
        if (json == null || json.isJsonNull()) {
                // Nothing to do.
        } else if (json.isJsonArray()) {
                JsonArray jsonStats = json.getAsJsonArray();
                Iterator<JsonElement> i = jsonStats.iterator();
                JsonElement jsonItem;
                JsonPrimitive pr;
                String achievementKey;
                
                while (i.hasNext()) {
                    jsonItem = i.next();
                    if (jsonItem != null && !jsonItem.isJsonNull()) {
                        pr = jsonItem.getAsJsonPrimitive();
                        achievementKey = pr.getAsString();
                        if (achievementKey != null && achievementKey.length() > 0) {
                            for(Achievement a : achievements) {
                                if(achievementKey.equalsIgnoreCase(a.getKey())) {
                                    a.setCompleted(context);
                                }
                            }
                        }
                    }
                }
        }
    }
}
