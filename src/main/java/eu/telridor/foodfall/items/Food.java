/*
 * A plain falling item with no behaviour beyond Item; its class alone marks it as food.
 */
package eu.telridor.foodfall.items;

import android.graphics.Bitmap;

public class Food extends Item {
    public Food(Bitmap bitmap, float x, float y, float speed, int screenDpi) {
        super(bitmap, x, y, speed, screenDpi);
    }
}
