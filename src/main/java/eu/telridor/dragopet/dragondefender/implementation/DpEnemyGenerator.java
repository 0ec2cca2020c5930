package eu.telridor.dragopet.dragondefender.implementation;

import eu.telridor.defender.base.EnemyGeneratorBase;
import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.enums.Enemies;
import eu.telridor.defender.items.Enemy;
import eu.telridor.dragopet.dragondefender.items.BossBlob;
import eu.telridor.dragopet.dragondefender.items.FastBlob;
import eu.telridor.dragopet.dragondefender.items.RegularBlob;
import eu.telridor.dragopet.dragondefender.items.SlowBlob;

/**
 * Generator for enemy objects.
 *
 */
public class DpEnemyGenerator extends EnemyGeneratorBase {

    /**
     * Constructor of enemy generator.
     *
     * @param bitmaps BitmapManager object.
     * @param audio AudioManager object.
     * @param scale Scale.
     * @param screenWidth Screen width.
     * @param screenHeight Screen height.
     */
    public DpEnemyGenerator(BitmapManager bitmaps, AudioManager audio, float scale, int screenWidth, int screenHeight) {
        super(bitmaps, audio, scale, screenWidth, screenHeight);
    }

    /**
     * Generates enemy.
     *
     * @param type Enemy's type.
     * @param round Round's number.
     * @param x Starting X.
     * @param y Starting Y.
     * @param moveLimit Y movement's limit.
     * @return Enemy object.
     */
    @Override
    protected Enemy generate(Enemies type, int round, float x, float y, int moveLimit) {
        // Switching on a null type throws NullPointerException. REGULAR and any type without its
        // own case produce a RegularBlob. Stats are scaled by round inside each blob's
        // constructor, not here.
        switch (type) {
            case BOSS:
                // bitmapManager and scale are inherited fields, not declared in this class.
                return new BossBlob(bitmapManager, x, y, scale, moveLimit, round);
            case SLOW:
                return new SlowBlob(bitmapManager, x, y, scale, moveLimit, round);
            case FAST:
                return new FastBlob(bitmapManager, x, y, scale, moveLimit, round);
            case REGULAR:
            default:
                return new RegularBlob(bitmapManager, x, y, scale, moveLimit, round);
        }
    }

}
