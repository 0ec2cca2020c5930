/*
 * Declares what the game needs from a bitmap source: a bag image, indexed food and uneatable
 * images with their counts, an item width, and a validate and clean pair for reloading and freeing
 * them.
 */
package eu.telridor.foodfall.components;

import android.graphics.Bitmap;

public interface BitmapManager {
    public void validateBitmaps();

    public void clean();

    public Bitmap getBagBitmap();

    public Bitmap[] getFoodBitmaps();

    public Bitmap[] getUneatableBitmaps();

    public int getFoodsSize();

    public int getUneatablesSize();

    public Bitmap getFoodBitmap(int idx);

    public Bitmap getUneatableBitmap(int idx);

    public int getItemWidth();
}
