/*
 * Writes a message to the Android debug log under a fixed tag, only when DEBUG is true.
 */
package eu.telridor;

import android.util.Log;

public class Debug {
    public final static String TAG = "PetEngine";
    public final static boolean DEBUG = false;
    
    public static void print(String log) {
        if(DEBUG) {
            Log.d(TAG, ""+log);
        }
    }
}
