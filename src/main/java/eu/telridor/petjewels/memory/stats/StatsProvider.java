/*
 * Read interface for play statistics. Only score and level can also be saved; the per-element gem
 * counts, time, moves, swaps, special-jewel counts, destroyed fields and cages, and drop-downs are
 * read-only. A mission-completed flag completes the contract.
 */
package eu.telridor.petjewels.memory.stats;

public interface StatsProvider {

    public int getScore();
    public void saveScore(int score);
    public int getLevel();
    public void saveLevel(int level);

    // collected gems
    public int getCollectedPoison();
    public int getCollectedEarth();
    public int getCollectedAir();
    public int getCollectedElectricity();
    public int getCollectedIce();
    public int getCollectedFire();
    public int getCollectedWater();

    // game related
    public int getSpentTime();
    public int getUsedMoves();
    public int getSwapCount();

    // special jewels
    public int getDestroyersCount();
    public int getHorizontalExplosives();
    public int getVerticalExplosives();
    public int getAreaExplosives();

    public int getDestroyedFields();
    public int getDropDowns();
    public int getDestroyedCages();

    public boolean isMissionCompleted();
}
