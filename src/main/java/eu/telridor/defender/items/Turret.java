/*
 * Sprite drawn rotated by a settable angle, in degrees, around its center.
 */
package eu.telridor.defender.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import eu.telridor.game.Sprite;

public class Turret extends Sprite {
	
	private float angle = 0;
	
	public Turret(Bitmap aBitmap, float x, float y, float aScale, float aAngle) {
		super(aBitmap, x, y, aScale);
		angle = aAngle;
	}
	
	public void setAngle(float aAngle) {
		angle = aAngle;
	}

	@Override
	public void draw(Canvas aCanvas) {
		// Saving and restoring the canvas keeps the rotation from affecting anything drawn
		// afterwards.
		aCanvas.save();
		aCanvas.rotate(angle, cx, cy);
		super.draw(aCanvas);
		aCanvas.restore();
	}
}
