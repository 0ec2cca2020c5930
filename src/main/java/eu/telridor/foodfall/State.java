/*
 * Lifecycle states of a game; FFGame draws frames only in STARTED.
 */
package eu.telridor.foodfall;

public enum State {
    NOT_STARTED, STARTED, PAUSED, END
}
