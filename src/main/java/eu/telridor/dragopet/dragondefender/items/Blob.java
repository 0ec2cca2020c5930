package eu.telridor.dragopet.dragondefender.items;

import android.graphics.Bitmap;

import eu.telridor.defender.enums.Enemies;
import eu.telridor.defender.items.Enemy;

/**
 * Base class for enemy objects.
 *
 */
public abstract class Blob extends Enemy {

    /**
     * Value of coins.
     */
    protected int coinsValue;
    /**
     * Frames count.
     */
    private static final int FRAMES_COUNTER = 5;
    //diff of coins:
    private static final float COINS_FACTOR = 0.0235f;
    /**
     * This constant is a float, so defCoins / COINS_FACTOR_DIVIDER keeps fractions. For example, 2
     * / 11 gives about 0.18.
     */
    private static final float COINS_FACTOR_DIVIDER = 11f;
    private static final int COINS_MIN = 1;

    /**
     * Constructor of class.
     *
     * @param bitmaps Enemy's bitmaps set.
     * @param type Enemy's type.
     * @param x X coordinate.
     * @param y Y coordinate.
     * @param scale Scale.
     * @param speed Starting speed.
     * @param health Starting health count.
     * @param damage Starting damage count.
     * @param maxMoveY Maximal vertical move.
     * @param round Round's number.
     */
    public Blob(Bitmap[] bitmaps, Enemies type, float x, float y, float scale, float speed, float health, float damage, int maxMoveY, int round) {
        // countParams runs inside this constructor, before any subclass constructor body, so
        // overrides may read only static constants. It replaces the speed, health and damage just
        // passed to Enemy.
        super(bitmaps, type, x, y, scale, speed, health, damage, maxMoveY, FRAMES_COUNTER, 0, 0);

        //increase parameters, depends on round:
        countParams(round);

    }

    /**
     * Constructor of class.
     *
     * @param bitmaps Enemy's bitmaps set.
     * @param type Enemy's type.
     * @param x X coordinate.
     * @param y Y coordinate.
     * @param scale Scale.
     * @param speed Moving speed.
     * @param health Starting health points.
     * @param damage Damage value.
     * @param maxMoveY Y moving limit.
     * @param frameNr Starting frame's number.
     * @param frameCounter Starting frame counter.
     * @param round Round's number.
     */
    public Blob(Bitmap[] bitmaps, Enemies type, float x, float y, float scale, float speed, float health, float damage, int maxMoveY, int frameNr, int frameCounter, int round) {
        super(bitmaps, type, x, y, scale, speed, health, damage, maxMoveY, FRAMES_COUNTER, frameNr, frameCounter);

        //increase parameters, depends on round:
        countParams(round);

    }

    /**
     * Calculates Coins value by round's number.
     *
     * @param defCoins Default coins value.
     * @param round Round's number.
     * @return Coins value.
     */
    protected int countCoins(int defCoins, int round) {
        // At round 0, log10(0) is -Infinity, and 0 times that is NaN. The int cast turns NaN into
        // 0, so the result is COINS_MIN. While roundFactor is below 1 the log is negative, and the
        // result drops under defCoins. Example with defCoins 4 at round 100: log10(36.36) = 1.56,
        // times 2.35 adds 3.67, giving 7.
        float roundFactor = (round * (defCoins / COINS_FACTOR_DIVIDER));
        float coinsF = defCoins + (COINS_FACTOR * round) * (float) Math.log10(roundFactor);
        return Math.max(COINS_MIN, (int) coinsF);
    }
    
    /**
     * Calculates speed by round number.
     *
     * @param defSpeed Default speed value.
     * @param round Round's number.
     * @return Modified movement speed.
     */
    protected float countSpeed(int round, float defSpeed) {
        //increase speed factor by round's number:
        float speedFactor = round * 0.001f;
        // From round 900 on, the bonus is dropped and the default speed is returned. Below that,
        // the bonus is round / 1000, e.g. 0.3 at round 300.
        if (speedFactor >= 0.9f) {
            speedFactor = 0.0f;
        }
        return defSpeed + speedFactor;
    }
    
    /**
     * Calculates damage by round number.
     *
     * @param defDmg Default damage value.
     * @param round Round's number.
     * @return Modified damage value.
     */
    protected float countDamage(int round, float defDmg, float levelFactor) {
        float factorExtra = 0.0f;
        float factorLinear = 0.035f;
        if (round >= 50) {
            factorExtra = round * factorLinear;
        }

        float factor = 0.1f;
        // Only the log term is multiplied by levelFactor and defDmg; 1 and factorExtra are added
        // afterwards. Round 0 therefore gives 1 for every type. Round must be above -10 for the
        // log to stay finite.
        return 1f + (float) Math.log10(round * factor + 1f) * levelFactor * defDmg + factorExtra;
    }

    /**
     * Calculates health by round button.
     *
     * @param defHealth Default health points.
     * @param round Round's number.
     * @return Modified health value.
     */
    protected float countHealth(int round, float defHealth, float levelFactor) {
        // health multiplier
        float factor = 0.1f;
        float extraHealth = 0;
        float factorLinear = 0.035f;
        if (round >= 50) {
            extraHealth = round * factorLinear;
        }
        // Same shape as countDamage. Example with defHealth 75 and levelFactor 11 at round 10: 1 +
        // 0.301 * 825 = 249.4. From round 50, an extra 0.035 per round is added, e.g. 1.75 at
        // round 50.
        return 1f + (float) Math.log10(round * factor + 1f) * levelFactor * defHealth + extraHealth;
    }

    /**
     * Set initial parameters like health, damage...
     *
     * @param round Round's number.
     */
    protected abstract void countParams(int round);

}
