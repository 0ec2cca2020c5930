/*
 * Keeps the notification mode and the time of the last notification in SharedPreferences. Modes
 * are saved as fixed integer codes through the two translate methods, and the JSON form uses the
 * same codes, so stored data and exports depend on those numbers. NotificationProvider calls
 * canNotificate and then updateTime each time it builds a notification.
 */
package eu.telridor.dragopet.notifications;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import eu.telridor.dragopet.Helper;

public class NotificationSettings {
    /**
     * Eight hours in milliseconds: 8 × 60 × 60 × 1000 = 28,800,000.
     */
    private static final long DELAY = (8 * 60 * 60 * 1000);
    private static final String KEY = "dpXstgXnotXicnXmode";
    private static final String KEY_LAST_NOTIFICATION = "dpXstgXnotXicnXntf";
    private static final String KEY_BACKWARD_COMPATIBILITY = "dpXstgXnotXicnXback";
    private static final String PATH = "dpXstgXnotXicnXpath";
    /**
     * Stored values for the modes. Changing CODE_ALWAYS or CODE_NEVER would make modes saved or
     * exported earlier read as WHEN_NEEDED.
     */
    private static final int CODE_ALWAYS = 32990017;
    private static final int CODE_NEVER = 32991027;
    private static final int CODE_WHEN_NEEDED = 32992037;
    private final SharedPreferences preferences;

    public NotificationSettings(Context context) {
        preferences = context.getSharedPreferences(PATH, Helper.getMemoryMode());
    }

    public JsonElement getNotificationModeAsJson() {
        return new JsonPrimitive(translate(getMode()));
    }

    /**
     * A null value, JSON null or a value that cannot be read as an int leaves the mode unchanged.
     * A number that matches no code sets WHEN_NEEDED.
     */
    public void setNotificationModeFromJson(JsonPrimitive notMode) {
        if (notMode != null && !notMode.isJsonNull()) {
            try {
                setMode(translate(notMode.getAsInt()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setMode(NotificationMode mode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY, translate(mode));
        editor.commit();
    }

    public NotificationMode getMode() {
        return translate(preferences.getInt(KEY, CODE_WHEN_NEEDED));
    }

    /**
     * With no stored time the default is now minus DELAY, so the first check returns true. If the
     * last time is 10:00, the result is false at 17:59 and true from 18:00. If the clock is set
     * back before the last time, elapsed is negative and the result stays false until eight hours
     * past that time.
     */
    public boolean canNotificate() {
        long last = preferences.getLong(KEY_LAST_NOTIFICATION, System.currentTimeMillis() - DELAY);
        long elapsed = System.currentTimeMillis() - last;
        return elapsed >= DELAY;
    }

    public void updateTime() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_LAST_NOTIFICATION, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Maps a plain on/off state to ALWAYS or NEVER, replacing any stored mode, and sets the flag
     * that isRestored reports.
     */
    public void restore(boolean oldState) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY, translate(oldState ? NotificationMode.ALWAYS : NotificationMode.NEVER));
        editor.putBoolean(KEY_BACKWARD_COMPATIBILITY, true);
        editor.commit();
    }

    public boolean isRestored() {
        return preferences.getBoolean(KEY_BACKWARD_COMPATIBILITY, false);
    }

    private int translate(NotificationMode mode) {
        switch (mode) {
            case ALWAYS:
                return CODE_ALWAYS;
            case NEVER:
                return CODE_NEVER;
            default:
                return CODE_WHEN_NEEDED;
        }
    }

    /**
     * Any code that matches neither ALWAYS nor NEVER reads as WHEN_NEEDED, the same as the default
     * used by getMode.
     */
    private NotificationMode translate(int mode) {
        switch (mode) {
            case CODE_ALWAYS:
                return NotificationMode.ALWAYS;
            case CODE_NEVER:
                return NotificationMode.NEVER;
            default:
                return NotificationMode.WHEN_NEEDED;
        }
    }
}
