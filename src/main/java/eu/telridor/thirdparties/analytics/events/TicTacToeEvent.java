/*
 * Reports whether the player won a tic-tac-toe game as an analytics event.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.thirdparties.analytics.TrackerEvent;

public class TicTacToeEvent implements TrackerEvent {

	private final boolean winner;

	public TicTacToeEvent(boolean winner) {
		this.winner = winner;
	}
	
	@Override
	public String getCategory() {
		return "mini_game";
	}
	
	@Override
	public String getAction() {
		return "TicTacToe";
	}
	
	@Override
	public String getLabel() {
		// The boolean maps to exactly one of two labels; a draw and a loss both report "lost".
		return winner? "won" : "lost";
	}
	
	@Override
	public long getValue() {
		return 1;
	}

}
