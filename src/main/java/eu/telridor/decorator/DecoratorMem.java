/*
 * Stores item selection flags as booleans in the SharedPreferences file named by path, reopened
 * with MODE_MULTI_PROCESS on each call. selectInSingleGroup writes a whole group's flags together
 * so one is true, and getSelectedValue finds a set key beginning with ins.
 */
package eu.telridor.decorator;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.decorator.items.Item;

import java.util.ArrayList;
import java.util.Set;

public class DecoratorMem {

    protected final Context context;
    protected final String path;

    public DecoratorMem(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    /**
     * Returns the first true key starting with "ins" in the map's iteration order, which is
     * unspecified, or null when none is set.
     */
    public String getSelectedValue() {
        SharedPreferences pref = context.getSharedPreferences(path, context.MODE_MULTI_PROCESS);
        Set<String> set = pref.getAll().keySet();
        String foundKey = null;
        for (String key : set) {
            if (pref.contains(key) && key.startsWith("ins")
                    && pref.getBoolean(key, false)) {
                foundKey = key;
                break;
            }
        }
        return foundKey;
    }

    public void selectInSingleGroup(ArrayList<Item> items, Item item) {
        SharedPreferences pref = context.getSharedPreferences(path, context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        // All flags in the group are cleared and the chosen one set in the same editor, so one
        // commit leaves exactly one true; if item is also in items, the later put wins.
        for (Item i : items) {
            editor.putBoolean(i.getInsertId(), false);
        }
        editor.putBoolean(item.getInsertId(), true);
        editor.commit();
    }

    public boolean readBoolean(String key) {
        return context.getSharedPreferences(path, context.MODE_MULTI_PROCESS)
                .getBoolean(key, false);
    }

    public boolean readBoolean(String key, boolean defValue) {
        SharedPreferences pref = context.getSharedPreferences(path, context.MODE_MULTI_PROCESS);
        return pref.getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(path, context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Clears every key in this file, not just selection flags.
     */
    public void reset() {
        SharedPreferences pref = context.getSharedPreferences(path, context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();

    }
}
