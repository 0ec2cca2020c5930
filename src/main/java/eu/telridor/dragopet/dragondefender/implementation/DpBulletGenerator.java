package eu.telridor.dragopet.dragondefender.implementation;

import eu.telridor.defender.base.BulletGeneratorBase;
import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.components.UpgradeProvider;
import eu.telridor.defender.items.Bullet;
import eu.telridor.dragopet.dragondefender.items.FireBall;

/**
 * Generator of bullet objects.
 *
 */
public class DpBulletGenerator extends BulletGeneratorBase {

    /**
     * Constructor of bullet generator.
     *
     * @param bitmaps BitmapManager object.
     * @param audio AudioManager object.
     * @param scale Scale.
     * @param uProvider Upgrade provider.
     */
    public DpBulletGenerator(BitmapManager bitmaps, AudioManager audio, float scale, UpgradeProvider uProvider) {
        // Passes all arguments unchanged to the base generator.
        super(bitmaps, audio, scale, uProvider);
    }

    /**
     * Creates new bullet object.
     * @param bitmaps Bitmap manager.
     * @param x X position.
     * @param y Y position.
     * @param scale Scale.
     * @param radians Radians.
     * @param uProvider Upgrade provider.
     * @return Created bullet object.
     */
    @Override
    protected Bullet createBullet(BitmapManager bitmaps, float x, float y, float scale, float radians, UpgradeProvider uProvider) {
        // Every bullet from this generator is a FireBall. Its speed is multiplied by scale, and
        // its damage is read from uProvider when the bullet is created.
        return new FireBall(bitmaps, x, y, scale, radians, uProvider);
    }

}
