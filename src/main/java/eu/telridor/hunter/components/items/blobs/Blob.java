/*
 * Base for moving enemies. It holds a level, draws the current animation frame centred on (x, y),
 * and steps toward a target at a speed that each subtype picks from the distance.
 */
package eu.telridor.hunter.components.items.blobs;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dutils.tools.Bitmaps;
import eu.telridor.hunter.components.items.Element;

public abstract class Blob extends Element {
	
	/**
	 * Computed once when the class loads, so DPResources.screenDensity must already be set.
	 */
	protected static float RANGE_MONSTER_DISTANCE_CLOSE = 100 * DPResources.screenDensity;
	protected static float RANGE_MONSTER_DISTANCE_FAR = 220 * DPResources.screenDensity;
	protected static float SPEED_MONSTER_NORMAL = 1.4f;
	protected static float SPEED_MONSTER_FAR = 1.15f;
	protected static float SPEED_MONSTER_CLOSE = 1.8f;
	
	protected int level = 1;

	public Blob(Bitmap[] bitmaps, float x, float y, int level) {
		super(bitmaps, x, y);
		this.level = level;
	}

	public abstract int getValueFactor();
	public abstract Blobs getType();
	public abstract float getHitRange();
	public abstract float getSpeed(float ddx);
	
	public void draw(Canvas canvas) {
    	Bitmap bitmap = getBitmap();
    	if (Bitmaps.isValid(bitmap)) {
    		canvas.drawBitmap(bitmap, x - halfWidth, y - halfHeight, paint);
    		debugDraw(canvas);
    		updateFrame();
    	}
    }

	/**
	 * ddx must be the nonzero length of (dx, dy) so that the step has length speed. For example,
	 * dx 3, dy 4, ddx 5 and speed 2 move the blob by (1.2, 1.6).
	 */
	public void update(float ddx, float dx, float dy) {
		// Normalize the movement
		float speed = getSpeed(ddx);
		x += speed * dx / ddx;
		y += speed * dy / ddx;
	}
	
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
	
}
