/*
 * Spawns bullets centred on a sprite. The constructor records the pixel size of the first bullet
 * bitmap, and each generate call converts the sprite's centre into a top-left corner by
 * subtracting half the scaled size. It then plays the bullet sound and hands construction to the
 * subclass through createBullet. If the bitmap manager or its bullet array is absent, an error is
 * logged and width and height stay 0, so bullets start exactly at the sprite centre.
 */
package eu.telridor.defender.base;

import android.graphics.Bitmap;

import eu.telridor.defender.Defender;
import eu.telridor.defender.DefenderActivity;
import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.components.BulletGenerator;
import eu.telridor.defender.components.UpgradeProvider;
import eu.telridor.defender.items.Bullet;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.game.Sprite;

public abstract class BulletGeneratorBase implements BulletGenerator {
    private int width;
    private int height;
    private float scale = 1.0f;
    private AudioManager audioManager;
    private BitmapManager bmpManager;
    private UpgradeProvider upgradeProvider;

    public BulletGeneratorBase(BitmapManager bmpManager, AudioManager audioManager, float scale,
                               UpgradeProvider upgradeProvider) {
        this.scale = scale;
        this.audioManager = audioManager;
        this.bmpManager = bmpManager;
        this.upgradeProvider = upgradeProvider;

        // Runs after the fields are assigned; only the first bullet bitmap sets the size used for
        // every later bullet.
        initBulletSize(bmpManager);
    }

    private void initBulletSize(BitmapManager bmpManager) {
        if (null == bmpManager) {
            Defender.error("BulletGeneratorBase | BitmapManager is null");
        }
        else {
            Bitmap[] bitmaps = bmpManager.getBullets();
            if (null == bitmaps || bitmaps.length < 1) {
                Defender.error("BulletGeneratorBase | bullet bitmaps are null");
            }
            else {
                Bitmap bitmap = bitmaps[0];
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
        }
    }

    @Override
    public Bullet generate(Sprite sprite, float angle) {
        float x = 0, y = 0;
        try {
            x = sprite.getCx();
            y = sprite.getCy();
        } catch (Exception exc) {
            exc.printStackTrace();
            x = 0;
            y = 0;
        }
        // Half sizes are truncated to whole pixels: width 15 with scale 1.5 gives 11.25, so 11 is
        // subtracted from the centre x.
        int hWidth = (int) (width * scale / 2.0f);
        int hHeight = (int) (height * scale / 2.0f);
        // The sound plays on every call, before the subclass builds the bullet.
        DUtilsSfx.playSound(audioManager.getBulletSound(), DefenderActivity.volumeSound, DefenderActivity.hasSound);
        return createBullet(bmpManager, x - hWidth, y - hHeight, scale, angle, upgradeProvider);
    }

    /**
     * Creates a bullet specific to the game.
     *
     * @param cx      left x of the bullet.
     * @param cy      top y of the bullet.
     * @param scaling the scaling factor of the bullet.
     * @param angle   the angle of the bullet.
     * @return generated bullet.
     */
    protected abstract Bullet createBullet(BitmapManager bmpManager, float cx, float cy, float scaling, float angle,
                                           UpgradeProvider upgradeProvider);

}
