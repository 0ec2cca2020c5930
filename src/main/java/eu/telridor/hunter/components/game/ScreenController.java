/*
 * Contract for showing the initial and end dialogs of a game screen.
 */
package eu.telridor.hunter.components.game;

public interface ScreenController {

    public void showInitialDialog();

    public void showEndDialog();

}
