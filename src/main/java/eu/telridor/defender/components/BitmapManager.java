/*
 * Declares a bitmap source that loads from a Context and a scale factor and may throw; enemy
 * kinds, shield, flame and bullets come back as Bitmap arrays, and the turret as a single Bitmap.
 */
package eu.telridor.defender.components;

import android.content.Context;
import android.graphics.Bitmap;

public interface BitmapManager {
    public void loadBitmaps(final Context aContext, final float aScale) throws Exception;
    public Bitmap[] getEnemyRegular();
    public Bitmap[] getEnemyFast();
    public Bitmap[] getEnemySlow();
    public Bitmap[] getEnemyBoss();
    public Bitmap[] getShield();
    public Bitmap[] getFlame();
    public Bitmap[] getBullets();
    public Bitmap getTurret();
}
