/*
 * Supplies pet animation frames and obstacle bitmaps, and releases them.
 */
package eu.telridor.flappydragon.components;

import android.graphics.Bitmap;

public interface BitmapManager {

	Bitmap[] getPet();

	Bitmap getObstacleTop();

	Bitmap getObstacleBottom();

	void clean();

}
