package eu.telridor.dragopet.arena.jewels;

/**
 * Controls for a battle jewels board: starting a numbered round, pausing, resuming, ending,
 * reading stats and refreshing.
 */
public interface BattleJewelsGame {

	public void startRound(int round);
	public void pause();
	public void resume();
	public void end();
	public BattleStats getBattleStats();
	public void refreshBoard();
}
