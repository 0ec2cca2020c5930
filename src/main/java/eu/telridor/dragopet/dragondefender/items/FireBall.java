package eu.telridor.dragopet.dragondefender.items;

import android.graphics.Bitmap;

import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.components.UpgradeProvider;
import eu.telridor.defender.items.Bullet;

/**
 * Bullet's object.
 *
 */
public class FireBall extends Bullet {

    /**
     * Default bullet's speed.
     */
    private static final float BULLET_SPEED = 10f;
    private static final int FRAMES_COUNT = 3;
    
    /**
     * Constructor.
     *
     * @param bitmaps Bitmaps.
     * @param x Starting X.
     * @param y Starting Y.
     * @param scale Scale of the bullet.
     * @param radians Bullet's direction.
     * @param uProvider Upgrade provider.
     */
    public FireBall(BitmapManager bitmaps, float x, float y, float scale, float radians, UpgradeProvider uProvider) {
        // Speed grows with scale, e.g. scale 1.5 gives 15. Damage is read from uProvider once,
        // when the fireball is created.
        super(bitmaps.getBullets(), x, y, scale, radians, BULLET_SPEED * scale, FRAMES_COUNT, uProvider.getBulletDamage());
    }

    /**
     * Constructor.
     *
     * @param bitmaps Bitmaps.
     * @param x Starting X.
     * @param y Starting Y.
     * @param scale Scale of the bullet.
     * @param radians Bullet`s direction.
     * @param uProvider Upgrade provider.
     */
    public FireBall(Bitmap[] bitmaps, float x, float y, float scale, float radians, UpgradeProvider uProvider) {
        super(bitmaps, x, y, scale, radians, BULLET_SPEED * scale, FRAMES_COUNT, uProvider.getBulletDamage());
    }

    /**
     * Same as the constructors above, but the damage is given directly instead of read from an
     * upgrade provider.
     */
    public FireBall(Bitmap[] bitmaps, float x, float y, float scale, float radians, float damage) {
        super(bitmaps, x, y, scale, radians, BULLET_SPEED * scale, FRAMES_COUNT, damage);
    }
    
    /**
     * Creates a fireball with no bitmaps and with zero position, scale, direction, speed and
     * damage. Only the frame count is set.
     */
    public FireBall() {
        super(null, 0, 0, 0, 0, 0, FRAMES_COUNT, 0);
    }
}
