/*
 * Draws the upper obstacle with the bitmap's bottom edge at yb, so the image extends upward from
 * its lower boundary.
 */
package eu.telridor.flappydragon.components.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ObstacleTop extends Obstacle {

	public ObstacleTop(Bitmap bitmap, float screenWidth, float screenHeigth, float yt, float yb) {
		super(bitmap, screenWidth, screenHeigth, yt, yb);
	}

	@Override
	public void drawBitmap(Canvas canvas) {
		canvas.drawBitmap(bitmap, x, yb - bitmap.getHeight(), paint);
	}

}
