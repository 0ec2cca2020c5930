/*
 * Holds shared game constants: the two play modes in string and enum form, the game lifecycle
 * states, and a maximum width of 9.
 */
package eu.telridor.petjewels.system;

public class Config {
    public static final String MODE_ONLINE = "online";
    public static final String MODE_OFFLINE_TIME = "offline_time";
    public static enum Mode {ONLINE, OFFLINE_TIME}
    public static enum State {NOT_STARTED, STARTED, PAUSED, FINISHED}

    public static final int MAX_WIDTH = 9;
}
