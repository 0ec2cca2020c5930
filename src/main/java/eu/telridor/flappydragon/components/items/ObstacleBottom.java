/*
 * Draws the lower obstacle with the bitmap's top edge at yt, so the image extends downward from
 * its upper boundary.
 */
package eu.telridor.flappydragon.components.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ObstacleBottom extends Obstacle {

	public ObstacleBottom(Bitmap bitmap, float screenWidth, float screenHeigth, float yt, float yb) {
		super(bitmap, screenWidth, screenHeigth, yt, yb);
	}

	@Override
	protected void drawBitmap(Canvas canvas) {
		canvas.drawBitmap(bitmap, x, yt, paint);
	}

}
