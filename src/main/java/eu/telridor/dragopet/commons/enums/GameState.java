package eu.telridor.dragopet.commons.enums;

/** An enum representing the possible stages of a game.
 ******************************/
public enum GameState {
	NOT_STARTED, PLAY, PAUSED, END;

}
