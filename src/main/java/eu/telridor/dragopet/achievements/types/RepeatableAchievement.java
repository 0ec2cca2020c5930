/*
 * Acts exactly like DragoAchievement, adding no state or overrides, only a separate type.
 */
package eu.telridor.dragopet.achievements.types;

public class RepeatableAchievement extends DragoAchievement {

    public RepeatableAchievement(String key, String title, String description, int iconResourceId, int points, int coins) {
        super(key, title, description, iconResourceId, points, coins);
    }
    
}
