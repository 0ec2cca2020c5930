package eu.telridor.dragopet.dragondefender.items;

import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.enums.Enemies;

/**
 * Boss class.
 *
 */
public class BossBlob extends Blob {

    /**
     * Default speed value.
     */
    private static final float DEFAULT_SPEED = 0.3f;
    /**
     * Default damage value.
     */
    private static final float DEFAULT_DAMAGE = 6f;
    /**
     * Default health points value.
     */
    private static final float DEFAULT_HEALTH = 400;
    /**
     * Default score value.
     */
    private static final int DEFAULT_VALUE_SCORE = 50;
    /**
     * Default coins value.
     */
    private static final int DEFAULT_VALUE_COINS = 4;
    /**
     * Default value of delay for damaging player.
     */
    private static final long HIT_DELAY = 3500;
    
    //mods of parameters:
    /**
     * Level factor for health and damage values.
     */
    private static final float LEVEL_FACTOR = 9f;

    /**
     * Constructor.
     *
     * @param bitmaps Bitmap manager.
     * @param x X coordinate.
     * @param y Y coordinate.
     * @param scale Scale.
     * @param maxMoveY Y moving limit.
     * @param round Round's number.
     */
    public BossBlob(BitmapManager bitmaps, float x, float y, float scale, int maxMoveY, int round) {
        // The default speed, health and damage given here are replaced by countParams, which the
        // Blob constructor calls.
        super(bitmaps.getEnemyBoss(), Enemies.BOSS, x, y, scale, DEFAULT_SPEED, DEFAULT_HEALTH, DEFAULT_DAMAGE, maxMoveY, round);
        //parameters set in base class
    }

    /**
     * Constructor.
     *
     * @param bitmaps Bitmap manager.
     * @param x X coordinate.
     * @param y Y coordinate.
     * @param scale Scale.
     * @param maxMoveY Y moving limit.
     * @param round Round's number.
     * @param frameNr Starting frame's number.
     * @param frameCounter Frame counter.
     */
    public BossBlob(BitmapManager bitmaps, float x, float y, float scale, int maxMoveY, int round, int frameNr, int frameCounter) {
        super(bitmaps.getEnemyBoss(), Enemies.BOSS, x, y, scale, DEFAULT_SPEED, DEFAULT_HEALTH, DEFAULT_DAMAGE, maxMoveY, frameNr, frameCounter, round);
        //parameters set in base class
    }

    /**
     * Set parameters depends on round number.
     *
     * @param round Round's number.
     */
    @Override
    protected void countParams(int round) {
        //set initial values:
        speed = countSpeed(round, DEFAULT_SPEED);
        // Example at round 10: damage is 1 + log10(2) * 9 * 6 = 17.3, and health is 1 + log10(2) *
        // 9 * 400 = 1084.7.
        damage = countDamage(round, DEFAULT_DAMAGE, LEVEL_FACTOR);
        health = countHealth(round, DEFAULT_HEALTH, LEVEL_FACTOR);
        // countCoins takes the coin default first and the round second, unlike the other count
        // methods.
        coinsValue = countCoins(DEFAULT_VALUE_COINS, round);
        // Must follow the health assignment so the boss starts at full health.
        healthMax = health;
    }

    /**
     * Get coins's value.
     *
     * @return Value of coins.
     */
    @Override
    public int getValueCoins() {
        // Never pays less than 4 coins, even when countCoins gives less at low rounds.
        return coinsValue > DEFAULT_VALUE_COINS ? coinsValue : DEFAULT_VALUE_COINS;
    }

    /**
     * Get score's value.
     *
     * @return Value of score.
     */
    @Override
    public int getValueScore() {
        // Score and hit delay stay fixed for every round; countParams does not scale them.
        return DEFAULT_VALUE_SCORE;
    }

    /**
     * Get hit delay.
     *
     * @return Value of hit delay.
     */
    @Override
    public long getHitDelay() {
        return HIT_DELAY;
    }

}
