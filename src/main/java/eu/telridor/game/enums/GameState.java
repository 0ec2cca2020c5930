/*
 * Lifecycle states of a game: not started, started, paused and ended.
 */
package eu.telridor.game.enums;

public enum GameState {
    NOT_STARTED, STARTED, PAUSED, END
}
