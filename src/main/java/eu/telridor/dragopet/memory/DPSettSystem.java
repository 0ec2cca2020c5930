package eu.telridor.dragopet.memory;

import android.content.Context;

import eu.telridor.dutils.pref.MultiPref;

/**
 * User's system settings - base file:
 * 
 * <pre>
 * dragopet.settings.system
 * </pre>
 */
public class DPSettSystem {

    private static final String KEY_OBSERVER_MODE_INFO = "dpXobsmiXk01";

    public static boolean isObserverModeInfoDisplayable(Context context) {
        // Defaults to true, so the info is shown until dontDisplayObserverModeInfo saves false.
        return MultiPref.readBoolean(context, "dragopet.settings.system", KEY_OBSERVER_MODE_INFO, true);
    }

    public static boolean dontDisplayObserverModeInfo(Context context) {
        // Single attempt; the save status is returned without retry.
        return MultiPref.saveBoolean(context, "dragopet.settings.system", KEY_OBSERVER_MODE_INFO, false);
    }

    /**
     * Game interaction info.
     * 
     * @param context
     * @return true or false.
     */
    public static boolean getGameInteractionInfo(Context context) {
        return MultiPref.readBoolean(context, "dragopet.settings.system", "38x829i01");
    }

    /**
     * Save interaction info status.
     * 
     * @param context
     * @return true or false.
     */
    public static boolean saveGameInteractionInfo(Context context) {
        // This class only ever sets this flag and the name change flag to true. Nothing here
        // clears them.
        boolean status = MultiPref.saveBoolean(context, "dragopet.settings.system", "38x829i01", true);
        if (!status) {
            status = MultiPref.saveBoolean(context, "dragopet.settings.system", "38x829i01", true);
        }
        return status;
    }

    /**
     * Name change info.
     * 
     * @param context
     *            - context.
     * @return true or false.
     */
    public static boolean getNameChangeInfo(Context context) {
        return MultiPref.readBoolean(context, "dragopet.settings.system", "Name110602c");
    }

    /**
     * Save Name change info status.
     * 
     * @param context
     *            - context.
     * @return true or false.
     */
    public static boolean saveNameChangeInfo(Context context) {
        boolean status = MultiPref.saveBoolean(context, "dragopet.settings.system", "Name110602c", true);
        if (!status) {
            status = MultiPref.saveBoolean(context, "dragopet.settings.system", "Name110602c", true);
        }
        return status;
    }
}
