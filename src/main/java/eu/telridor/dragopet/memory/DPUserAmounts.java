/*
 * Keeps the player's food stock and elemental counters as ints in the preferences store named by
 * getPath(). The single-item getters read through MultiPref with a per-item default. The setters
 * write through MultiPref and retry once when the first save reports failure. The bulk methods
 * read the current values, add signed deltas and write all five keys through one SharedPreferences
 * editor with a synchronous commit, so a caller gets one boolean for the whole batch. Every key is
 * a fixed string, so getters, setters and bulk methods must use the identical key for the same
 * item.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dutils.pref.MultiPref;

/**
 * Store the amounts of quantities that users acquired by playing/interacting with the game.
 * 
 */
public class DPUserAmounts {

    /**
     * Name of the preferences store used by every method here; changing it points every read and
     * write at a different store.
     */
    public static String getPath() {
        return "dragopet.user.amounts";
    }

    public static int getFoodSteak(Context context) {
        // Steak is read with 15 as its default, while the other foods pass 2 or 0.
        return MultiPref.readInt(context, getPath(), "00f5101", 15);
    }

    public static boolean setFoodSteak(Context context, int value) {
        // A false result from the first save triggers exactly one retry, and the second result is
        // returned as is.
        boolean status = MultiPref.saveInt(context, getPath(), "00f5101", value);
        if (status == false) {
            status = MultiPref.saveInt(context, getPath(), "00f5101", value);
        }
        return status;
    }

    public static int getFoodBurger(Context context) {
        // Burger uses key 00f5104 and watermelon uses 00f5103, so the keys do not follow the
        // getter order; keep each key paired with its item when editing.
        return MultiPref.readInt(context, getPath(), "00f5104", 2);
    }

    public static boolean setFoodBurger(Context context, int value) {
        boolean status = MultiPref.saveInt(context, getPath(), "00f5104", value);
        if (status == false) {
            status = MultiPref.saveInt(context, getPath(), "00f5104", value);
        }
        return status;
    }

    public static int getFoodCarrot(Context context) {
        return MultiPref.readInt(context, getPath(), "00f5102", 2);
    }

    public static boolean setFoodCarrot(Context context, int value) {
        boolean status = MultiPref.saveInt(context, getPath(), "00f5102", value);
        if (status == false) {
            status = MultiPref.saveInt(context, getPath(), "00f5102", value);
        }
        return status;
    }

    public static int getFoodWatermellon(Context context) {
        return MultiPref.readInt(context, getPath(), "00f5103", 2);
    }

    public static boolean setFoodWatermellon(Context context, int value) {
        boolean status = MultiPref.saveInt(context, getPath(), "00f5103", value);
        if (status == false) {
            status = MultiPref.saveInt(context, getPath(), "00f5103", value);
        }
        return status;
    }

    public static int getFoodKfc(Context context) {
        // KFC passes 0 as its default, unlike the other foods.
        return MultiPref.readInt(context, getPath(), "00f5105", 0);
    }

    public static boolean setFoodKfc(Context context, int value) {
        boolean status = MultiPref.saveInt(context, getPath(), "00f5105", value);
        if (status == false) {
            status = MultiPref.saveInt(context, getPath(), "00f5105", value);
        }
        return status;
    }

    /**
     * Deltas are signed and added with plain int arithmetic, with no clamping at zero; for example
     * a stored steak count of 15 with steakD of -3 is written as 12.
     */
    public static boolean updateFoodAmounts(Context context, int steakD, int carrotD, int
            burgerD, int watermellonD, int kfcD) {

        int steakN = getFoodSteak(context);
        int carrotN = getFoodCarrot(context);
        int burgerN = getFoodBurger(context);
        int watermellonN = getFoodWatermellon(context);
        int kfcN = getFoodKfc(context);

        steakN += steakD;
        carrotN += carrotD;
        burgerN += burgerD;
        watermellonN += watermellonD;
        kfcN += kfcD;

        // One editor and a single commit store all five totals together and report one success
        // flag, instead of five separate saves.
        SharedPreferences preferences = context.getSharedPreferences(getPath(), Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("00f5101", steakN);
        editor.putInt("00f5102", carrotN);
        editor.putInt("00f5104", burgerN);
        editor.putInt("00f5103", watermellonN);
        editor.putInt("00f5105", kfcN);

        return editor.commit();
    }

    /**
     * Follows the same read, add and commit pattern as updateFoodAmounts, with every counter read
     * with a default of 0; keys 81xds_elem00 to 81xds_elem04 map to purple, blue, orange, green
     * and red in that order.
     */
    public static boolean updateCollectedElementals(Context context, int purpleD, int blueD,
            int orangeD, int greenD, int redD) {

        int purpleN = MultiPref.readInt(context, getPath(), "81xds_elem00", 0);
        int blueN = MultiPref.readInt(context, getPath(), "81xds_elem01", 0);
        int orangeN = MultiPref.readInt(context, getPath(), "81xds_elem02", 0);
        int greenN = MultiPref.readInt(context, getPath(), "81xds_elem03", 0);
        int redN = MultiPref.readInt(context, getPath(), "81xds_elem04", 0);

        purpleN += purpleD;
        blueN += blueD;
        orangeN += orangeD;
        greenN += greenD;
        redN += redD;

        SharedPreferences preferences = context.getSharedPreferences(getPath(), Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("81xds_elem00", purpleN);
        editor.putInt("81xds_elem01", blueN);
        editor.putInt("81xds_elem02", orangeN);
        editor.putInt("81xds_elem03", greenN);
        editor.putInt("81xds_elem04", redN);

        return editor.commit();
    }

    /**
     * Overwrites all five counters with absolute values instead of adding to them, and reads
     * nothing first.
     */
    public static boolean setCollectedElementals(Context context, int purpleN, int blueN,
            int orangeN, int greenN, int redN) {

        SharedPreferences preferences = context.getSharedPreferences(getPath(), Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("81xds_elem00", purpleN);
        editor.putInt("81xds_elem01", blueN);
        editor.putInt("81xds_elem02", orangeN);
        editor.putInt("81xds_elem03", greenN);
        editor.putInt("81xds_elem04", redN);

        return editor.commit();
    }

    /**
     * Takes the raw key, so a caller passing one of the 81xds_elem keys reads the same counter
     * that the bulk methods update, with 0 as the default.
     */
    public static int getDsElemAmount(Context context, String key) {
        return MultiPref.readInt(context, getPath(), key, 0);
    }

    /**
     * Uses the same single-retry save as the food setters, but for any key the caller supplies.
     */
    public static boolean setDsElemAmount(Context context, String key, int value) {
        boolean status = MultiPref.saveInt(context, getPath(), key, value);
        if (status == false) {
            status = MultiPref.saveInt(context, getPath(), key, value);
        }
        return status;
    }
}
