/*
 * Builds the status bar notification for the pet and triggers its refresh. update only broadcasts
 * an action to GameReceiver. getNotification first asks NotificationSettings whether a
 * notification is due. getWarningLevel then turns the NotificationPetStatus into a
 * NotificationStatus, which picks the icon through addNotificationIcon and the text through
 * getMessage. Before any string is read, the saved language is applied to the context's resources.
 * getNotification returns null when nothing should be shown.
 */
package eu.telridor.dragopet.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import eu.telridor.dragopet.activity.SplashScreenActivity;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.receiver.GameReceiver;
import eu.telridor.dragopet.xmass.R;

import java.util.Locale;

public class NotificationProvider {
    public static final int NOTIFICATION_ID = 29051984;
    /**
     * Severity levels: LEVEL_0 is the most severe and LEVEL_2 means all is fine.
     * addNotificationIcon maps them to the danger, warning and ok icons.
     */
    public static final int LEVEL_0 = 130000;
    public static final int LEVEL_1 = 130001;
    public static final int LEVEL_2 = 130002;

    /**
     * Sends the refresh request at once as a broadcast through a PendingIntent with request code
     * 0. A null context does nothing, and an exception from send is only printed.
     */
    public static void update(Context context) {
        if (context != null) {
            Intent recurring = new Intent(context, GameReceiver.class);
            recurring.setAction("eu.telridor.dragopet.game.service.ACTION_NOTIFICATION_UPDATE");
            try {
                final PendingIntent pi = PendingIntent.getBroadcast(context, 0, recurring,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                pi.send();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for NEVER, and for WHEN_NEEDED while fewer than eight hours have passed since
     * the last stored time; ALWAYS skips the time check. The time is stored before the
     * notification is built, so an ALWAYS notification also restarts the wait for a later
     * WHEN_NEEDED one.
     */
    public static Notification getNotification(Context context, NotificationPetStatus petStatus) {
        NotificationSettings settings = new NotificationSettings(context);
        NotificationMode mode = settings.getMode();
        Notification notification = null;
        if (mode != NotificationMode.NEVER && (settings.canNotificate() || mode == NotificationMode.ALWAYS)) {
            settings.updateTime();
            NotificationStatus notificationStatus = getWarningLevel(context, petStatus);
            notification = new Notification();
            notification = addNotificationIcon(notification, notificationStatus);
            // The language is switched before any getString call so that the title and text use
            // the saved language. A failure here is printed and the current locale is kept.
            try {
                changeLang(context, DPSettUser.loadLanguage(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String contentTitle = context.getString(R.string.app_name);
            final String contentText = getMessage(context, petStatus, notificationStatus);
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    getNotificationIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
            // ALWAYS marks the notification as ongoing so it stays in place; the other modes set
            // auto-cancel, so tapping the notification removes it.
            if (settings.getMode() == NotificationMode.ALWAYS) {
                notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;
            } else {
                notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            }
            notification.setLatestEventInfo(context, contentTitle, contentText, pendingIntent);
        }
        return notification;
    }

    /**
     * Sets the icon from the level. getWarningLevel always sets one of the three LEVEL constants;
     * any other value would leave the icon at 0.
     */
    private static Notification addNotificationIcon(Notification notification,
                                                    NotificationStatus notificationStatus) {
        switch (notificationStatus.level) {
            case LEVEL_0:
                notification.icon = R.drawable.icon_danger;
                break;
            case LEVEL_1:
                notification.icon = R.drawable.icon_warning;
                break;
            case LEVEL_2:
                notification.icon = R.drawable.icon_ok;
                break;
        }
        return notification;
    }

    private static Intent getNotificationIntent(Context context) {
        Intent notificationIntent = new Intent();
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setClass(context, SplashScreenActivity.class);
        return notificationIntent;
    }

    /**
     * An empty code leaves the locale as it is. Otherwise the code sets both the JVM default
     * locale and the configuration of the context's resources, so later string lookups through
     * those resources also use it.
     */
    private static void changeLang(Context context, String lang) {
        if (!lang.equalsIgnoreCase("")) {
            Locale myLocale = new Locale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
    }

    /**
     * Decides type and level. An egg is rated by temperature: 18 to 28 inclusive is fine, the rest
     * of 10 to 35 is a warning, and anything else is a danger, so 30 gives LEVEL_1 and 9 gives
     * LEVEL_0. isEgg is checked first, so it wins if isDragon is also set.
     */
    private static NotificationStatus getWarningLevel(Context context, NotificationPetStatus petStatus) {
        NotificationStatus notificationStatus = new NotificationStatus();
        if (petStatus.isEgg) {
            notificationStatus.type = 0;
            if (petStatus.temperature >= 10 && petStatus.temperature <= 35) {
                if (petStatus.temperature >= 18 && petStatus.temperature <= 28) {
                    notificationStatus.level = LEVEL_2;
                } else {
                    notificationStatus.level = LEVEL_1;
                }
            } else {
                notificationStatus.level = LEVEL_0;
            }
        } else if (petStatus.isDragon) {
            notificationStatus.type = 1;
            // Disease overrides the care values: the result is type 2 at danger level,
            // checkAttributes is not run, and its counts stay 0.
            if (petStatus.statusDisease) {
                notificationStatus.type = 2;
                notificationStatus.level = LEVEL_0;
            } else {
                checkAttributes(petStatus, notificationStatus);
            }
        } else {
            // Neither egg nor dragon: boiled is checked before frozen, and either one is a danger,
            // with type 10 or 11.
            if (DPSettGame.isEggBoiled(context)) {
                notificationStatus.type = 10;
                notificationStatus.level = LEVEL_0;
            } else if (DPSettGame.isEggFrozen(context)) {
                notificationStatus.type = 11;
                notificationStatus.level = LEVEL_0;
            } else {
                // no pet and no spoiled egg: empty message
                notificationStatus.type = 666;
                notificationStatus.level = LEVEL_2;
            }
        }
        return notificationStatus;
    }

    /**
     * Rates each of the four care values the same way. Below 42 counts a danger and sets that
     * attribute's level to 2. From 42 to 109 counts a warning and sets level 1. 110 or more adds
     * nothing. The overall level is danger if any danger exists, else warning if any warning
     * exists, else fine. Example: feeding 30, hygiene 80 and the rest 120 give dangers 1, warnings
     * 1, levelFeeding 2, levelHygiene 1 and LEVEL_0.
     */
    private static void checkAttributes(NotificationPetStatus petStatus, NotificationStatus notificationStatus) {
        if (petStatus.feeding < 42) {
            notificationStatus.dangers = notificationStatus.dangers + 1;
            notificationStatus.levelFeeding = notificationStatus.levelFeeding + 2;
        } else if (petStatus.feeding < 110) {
            notificationStatus.warnings = notificationStatus.warnings + 1;
            notificationStatus.levelFeeding = notificationStatus.levelFeeding + 1;
        }
        if (petStatus.discipline < 42) {
            notificationStatus.dangers = notificationStatus.dangers + 1;
            notificationStatus.levelDiscipline = notificationStatus.levelDiscipline + 2;
        } else if (petStatus.discipline < 110) {
            notificationStatus.warnings = notificationStatus.warnings + 1;
            notificationStatus.levelDiscipline = notificationStatus.levelDiscipline + 1;
        }
        if (petStatus.happiness < 42) {
            notificationStatus.dangers = notificationStatus.dangers + 1;
            notificationStatus.levelHappiness = notificationStatus.levelHappiness + 2;
        } else if (petStatus.happiness < 110) {
            notificationStatus.warnings = notificationStatus.warnings + 1;
            notificationStatus.levelHappiness = notificationStatus.levelHappiness + 1;
        }
        if (petStatus.hygiene < 42) {
            notificationStatus.dangers = notificationStatus.dangers + 1;
            notificationStatus.levelHygiene = notificationStatus.levelHygiene + 2;
        } else if (petStatus.hygiene < 110) {
            notificationStatus.warnings = notificationStatus.warnings + 1;
            notificationStatus.levelHygiene = notificationStatus.levelHygiene + 1;
        }
        if (notificationStatus.dangers > 0) {
            notificationStatus.level = LEVEL_0;
        } else if (notificationStatus.warnings > 0) {
            notificationStatus.level = LEVEL_1;
        } else {
            notificationStatus.level = LEVEL_2;
        }
    }

    /**
     * Type 666 yields an empty string; otherwise the text starts with the pet's name. For a
     * dragon, disease comes first, then the all-fine case, then dangers before warnings. Exactly
     * one problem gives the specific text from getSingleMessage and more than one gives a general
     * text, so one danger plus three warnings names only the danger.
     */
    private static String getMessage(Context context, NotificationPetStatus petStatus,
                                     NotificationStatus status) {
        StringBuilder builder = new StringBuilder();
        if (status.type != 666) {
            builder.append(petStatus.dragonName);
            if (petStatus.isDragon) {
                builder.append(": ");
                if (status.type == 2) {
                    builder.append(context.getString(R.string.message_disease));
                } else if (status.dangers == 0 && status.warnings == 0) {
                    builder.append(context.getString(R.string.message_ok));
                } else if (status.dangers == 1) {
                    builder.append(getSingleMessage(context, status));
                } else if (status.dangers > 1) {
                    builder.append(context.getString(R.string.message_danger));
                } else if (status.warnings == 1) {
                    builder.append(getSingleMessage(context, status));
                } else if (status.warnings > 1) {
                    builder.append(context.getString(R.string.message_warning));
                }
                // Sleeping or snoring is chosen by whether the current millisecond count is even,
                // which acts as a cheap coin flip.
                if (petStatus.isSleeping) {
                    if (System.currentTimeMillis() % 2 == 0) {
                        builder.append(context.getString(R.string.message_sleeping));
                    } else {
                        builder.append(context.getString(R.string.message_snoring));
                    }
                }
            } else if (petStatus.isEgg) {
                // Egg text uses the same 10, 18, 28 and 35 bounds as getWarningLevel. Testing
                // below 10 before below 18, and above 35 before above 28, gives each band the
                // stronger text: 5 gives ice cold and 32 gives hot.
                builder.append(" " + context.getString(R.string.message_egg) + ": ");
                if (petStatus.temperature < 10) {
                    builder.append(context.getString(R.string.message_ice_cold));
                } else if (petStatus.temperature < 18) {
                    builder.append(context.getString(R.string.message_cold));
                } else if (petStatus.temperature > 35) {
                    builder.append(context.getString(R.string.message_lava_hot));
                } else if (petStatus.temperature > 28) {
                    builder.append(context.getString(R.string.message_hot));
                } else {
                    builder.append(context.getString(R.string.message_ok));
                }
            } else if (status.type == 10) {
                builder.append(" egg" + context.getString(R.string.message_fried));
            } else if (status.type == 11) {
                builder.append(" egg" + context.getString(R.string.message_freezed));
            } else if (status.type == 20) {
                builder.append(context.getString(R.string.message_died));
            } else if (status.type == 21) {
                builder.append(context.getString(R.string.message_escaped));
            }
        } else {
            builder.append("");
        }
        return builder.toString();
    }

    /**
     * Names the one attribute in trouble, checking feeding, discipline, happiness and hygiene in
     * that order. When a danger exists only level 2 counts, so an earlier warning is skipped:
     * hygiene at 2 and feeding at 1 give the hygiene text. If no attribute passes, it falls back
     * to the general needs text.
     */
    private static String getSingleMessage(Context context, NotificationStatus status) {
        final int min = status.dangers > 0 ? 1 : 0;
        if (status.levelFeeding > min) {
            return context.getString(R.string.message_hungry);
        } else if (status.levelDiscipline > min) {
            return context.getString(R.string.message_discipline);
        } else if (status.levelHappiness > min) {
            return context.getString(R.string.message_happiness);
        } else if (status.levelHygiene > min) {
            return context.getString(R.string.message_hygiene);
        }
        return context.getString(R.string.message_needs);
    }
}
