/*
 * Declares the callbacks through which game code pushes round, score, coin and bar values to the
 * screen, reads the player's maximum health and energy, reloads upgrades, and opens each of the
 * four game dialogs for a given DefenderGame.
 */
package eu.telridor.defender.components;

import eu.telridor.defender.game.DefenderGame;

public interface ActivityMediator {
    public void updateRoundView(final int aRound);
    public void updateScoreView(final int aScore);
    public void updateCoinsView(final int aCoins);
    public void loadUpgrades();
    public float getPlayerMaxHealth();
    public void updateBarHealth(final float aSpace);
    public float getPlayerMaxEnergy();
    public void updateBarEnergy(final float aSpace);
    /**
     * The wave bar takes an int, unlike the float health and energy bars.
     */
    public void updateBarWave(final int aSpace);
    public void openInitialDialog(DefenderGame aGame);
    public void openNextRoundDialog(DefenderGame aGame);
    public void openPauseDialog(DefenderGame aGame);
    public void openEndDialog(DefenderGame aGame);
}
