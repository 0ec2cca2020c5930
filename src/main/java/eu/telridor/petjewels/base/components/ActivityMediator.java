/*
 * Declares what an implementer must provide for menu return, music control, the game lifecycle,
 * help, and queries about missing score.
 */
package eu.telridor.petjewels.base.components;

public interface ActivityMediator {

	void backToMenu();

	void pauseMusic();

	void resumeMusic();

	void startGame();

	void stopGame();

	void pauseGame();

	void resumeGame();

	void restartGame();

	void openHelp();

	boolean isMissingOnlyScore();

	boolean isEnoughScore();

	int getMissingScore();

}
