/*
 * Shared constants plus the global SCALE, reset by DefenderActivity; print and error discard
 * messages.
 */
package eu.telridor.defender;

public class Defender {

    public static final String TAG = "Defender";
    public static final boolean DEBUG = false;
    public static float SCALE = 2f;

    public static void print(String msg) {
    }
    
    public static void error(String msg) {
    }
}
