package eu.telridor.dragopet.dragondefender.implementation;

import android.content.Context;
import android.graphics.Bitmap;

import eu.telridor.Bitmaps;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.dragopet.DPBitmaps;

/**
 * Manager for bitmaps objects.
 *
 */
public class DpBitmapManager implements BitmapManager {

    /**
     * Bitmap for defender's turret.
     */
    private Bitmap turret;
    /**
     * Bitmaps for defender's shield.
     */
    private Bitmap[] shield;
    /**
     * Bitmaps for defender's firing.
     */
    private Bitmap[] flame;
    /**
     * Bitmaps for bullet.
     */
    private Bitmap[] bullets;
    /**
     * Bitmaps for slow enemy.
     */
    private Bitmap[] enemySlow;
    /**
     * Bitmaps for fast enemy.
     */
    private Bitmap[] enemyFast;
    /**
     * Bitmaps for regular enemy.
     */
    private Bitmap[] enemyRegular;
    /**
     * Bitmaps for boss.
     */
    private Bitmap[] enemyBoss;

    /**
     * Loads bitmaps for components.
     *
     * @param c Context.
     * @param density Device's bitmapDensity (dpi).
     * @throws Exception E.g. bitmap has not been loaded.
     */
    @Override
    public void loadBitmaps(Context c, float density) throws Exception {
        // One reusable holder for a full sprite sheet. Each sheet is cut into frames and recycled
        // before the next one is loaded, so at most one sheet is held at a time.
        Bitmap temp;
        
        //create enemies:
        int enemyBossSize = 48;
        // Regular, slow and fast enemies share this frame size. The boss frame is 48 by 48 and the
        // fireball frame is 32 by 32.
        int enemySize = 32;
        int fireballSize = 32;
        // Shield and flame frames are taller than wide. Width is passed before height in
        // loadSprites, so swapping these values changes the cut.
        int shieldHeight = 320;
        int shieldWidth = 50;
        int flameHeight = 320;
        int flameWidth = 150;

        // If a load throws, fields filled before it keep their bitmaps and later fields stay null.
        // The sheet being sliced at that moment is not recycled.
        temp = Bitmaps.loadBitmap(c, "sprites/sprite_ds_blob_boss.png", Bitmaps.getBitmapOptions8888());
        // Every sheet here is cut into three frames starting at offset 0,0.
        enemyBoss = Bitmaps.loadSprites(temp, 3, 0, 0, enemyBossSize, enemyBossSize);
        // Only the frame array is stored; temp is not used again after slicing.
        temp.recycle();

        temp = Bitmaps.loadBitmap(c, "sprites/sprite_ds_blob1.png", Bitmaps.getBitmapOptions8888());
        enemyRegular = Bitmaps.loadSprites(temp, 3, 0, 0, enemySize, enemySize);
        temp.recycle();

        temp = Bitmaps.loadBitmap(c, "sprites/sprite_ds_blob2.png", Bitmaps.getBitmapOptions8888());
        enemySlow = Bitmaps.loadSprites(temp, 3, 0, 0, enemySize, enemySize);
        temp.recycle();

        temp = Bitmaps.loadBitmap(c, "sprites/sprite_ds_blob3.png", Bitmaps.getBitmapOptions8888());
        enemyFast = Bitmaps.loadSprites(temp, 3, 0, 0, enemySize, enemySize);
        temp.recycle();

        temp = Bitmaps.loadBitmap(c, "sprites/sprite_fireball_right.png", Bitmaps.getBitmapOptions8888());
        bullets = Bitmaps.loadSprites(temp, 3, 0, 0, fireballSize, fireballSize);
        temp.recycle();

        // The turret is a single bitmap rather than a sheet, so it is stored directly and not
        // recycled.
        turret = DPBitmaps.loadProperDragonColor(c, Bitmaps.getBitmapOptions8888());

        temp = Bitmaps.loadBitmap(c, "sprites/defender_shield.png", Bitmaps.getBitmapOptions8888());
        shield = Bitmaps.loadSprites(temp, 3, 0, 0, shieldWidth, shieldHeight);
        temp.recycle();
        
        temp = Bitmaps.loadBitmap(c, "sprites/defender_flame.png", Bitmaps.getBitmapOptions8888());
        flame = Bitmaps.loadSprites(temp, 3, 0, 0, flameWidth, flameHeight);
        temp.recycle();
    }

    /**
     * Get shield's bitmap.
     *
     * @return Bitmap object.
     */
    @Override
    public Bitmap[] getShield() {
        return shield;
    }

    /**
     * Get flame bitmaps.
     *
     * @return Array of bitmap images.
     */
    @Override
    public Bitmap[] getFlame() {
        return flame;
    }

    /**
     * Get turret's bitmap.
     *
     * @return Bitmap object.
     */
    @Override
    public Bitmap getTurret() {
        return turret;
    }

    /**
     * Get bullet's bitmap.
     *
     * @return Bitmap object.
     */
    @Override
    public Bitmap[] getBullets() {
        return bullets;
    }

    /**
     * Get slow enemy's bitmap.
     *
     * @return Bitmap object.
     */
    @Override
    public Bitmap[] getEnemySlow() {
        return enemySlow;
    }

    /**
     * Get boss's bitmap.
     *
     * @return Bitmap object.
     */
    @Override
    public Bitmap[] getEnemyBoss() {
        return enemyBoss;
    }

    /**
     * Get fast enemy's bitmap.
     *
     * @return Bitmap object.
     */
    @Override
    public Bitmap[] getEnemyFast() {
        return enemyFast;
    }

    /**
     * Get regular enemy's bitmap.
     *
     * @return Bitmap object.
     */
    @Override
    public Bitmap[] getEnemyRegular() {
        return enemyRegular;
    }
}
