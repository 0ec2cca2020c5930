/*
 * Read-only record of lifetime totals: enemies and bosses destroyed, bullets created, highest
 * level and best score. EndDialog builds it after merging a finished game into memory, then passes
 * it to validateAchievements.
 */
package eu.telridor.defender.components;

public class GameScore {
    private int destroyedEnemies;
    private int destroyedBosses;
    private int createdBullets;
    private int highestLevel;
    private int bestScore;

    /**
     * Values are stored as given, with no range checks; EndDialog passes running totals rather
     * than the counts of a single game.
     */
    public GameScore(int destroyedEnemies, int destroyedBosses, int createdBullets, int highestLevel, int bestScore) {
        this.destroyedEnemies = destroyedEnemies;
        this.destroyedBosses = destroyedBosses;
        this.createdBullets = createdBullets;
        this.highestLevel = highestLevel;
        this.bestScore = bestScore;
    }

    public int getDestroyedEnemies() {
        return destroyedEnemies;
    }

    public int getDestroyedBosses() {
        return destroyedBosses;
    }

    public int getCreatedBullets() {
        return createdBullets;
    }

    public int getHighestLevel() {
        return highestLevel;
    }

    public int getBestScore() {
        return bestScore;
    }
}
