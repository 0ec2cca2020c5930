/*
 * Result filled by NotificationProvider. dangers and warnings count the troubled care values, and
 * each level field for an attribute holds 0, 1 or 2. level stays 0, which matches no LEVEL
 * constant, until it is set.
 */
package eu.telridor.dragopet.notifications;

public class NotificationStatus {
    public int warnings;
    public int dangers;
    public int type; // 0 = egg, 1 = dragon check attributes, 2 = disease, 10 = egg hot, 11 = egg cold, 20-21 dead & escaped
    public int level;
    public int levelFeeding;
    public int levelDiscipline;
    public int levelHygiene;
    public int levelHappiness;

    public NotificationStatus() {
        warnings = 0;
        dangers = 0;
        type = 0;
        level = 0;
        levelFeeding = 0;
        levelDiscipline = 0;
        levelHygiene = 0;
        levelHappiness = 0;
    }
}
