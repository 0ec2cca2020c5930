/*
 * Choices for when the notification is shown. NotificationSettings stores each one as an integer
 * code and reads any unknown code as WHEN_NEEDED.
 */
package eu.telridor.dragopet.notifications;

public enum NotificationMode {
    ALWAYS,
    WHEN_NEEDED,
    NEVER
}
