/*
 * Base for animated hunter items. It keeps a centre position, half extents taken from the first
 * frame, and a frame index that updateFrame() advances every few calls; getBitmap() returns the
 * current frame.
 */
package eu.telridor.hunter.components.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import eu.telridor.dragopet.DpDebug;

/**
 * Animated item of the hunter world, placed by its centre.
 */
public abstract class Element {

	private static final int FRAME_DELAY = 3;
	private static Paint paintDebug;

	protected float x;
	protected float y;
	protected float halfWidth;
	protected float halfHeight;
	protected Paint paint = new Paint();

	private final Bitmap[] bitmaps;
	private int frameNr = 0;
	private int frameCounter = 0;

	public Element(Bitmap[] bitmaps, float x, float y) {
		this.bitmaps = bitmaps;
		this.x = x;
		this.y = y;
		// The array must hold at least one frame; frame 0 sets the half extents used for the debug
		// box.
		halfWidth = bitmaps[0].getWidth() / 2f;
		halfHeight = bitmaps[0].getHeight() / 2f;
	}

	public Bitmap getBitmap() {
		return bitmaps[frameNr];
	}

	public void updateFrame() {
		// The check comes before the increment. The first frame change therefore happens on the
		// fifth call; after the reset to 0 and the increment to 1, a change follows every fourth
		// call.
		if (frameCounter > FRAME_DELAY) {
			frameNr = (frameNr + 1) % bitmaps.length;
			frameCounter = 0;
		}
		frameCounter++;
	}

	public void debugDraw(Canvas canvas) {
		if (DpDebug.DEBUG) {
			// The debug paint is static and created lazily on first use, then shared by every
			// element.
			if (paintDebug == null) {
				paintDebug = new Paint();
				paintDebug.setColor(Color.RED);
				paintDebug.setStyle(Paint.Style.STROKE);
			}
			canvas.drawRect(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight, paintDebug);
		}
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getHalfWidth() {
		return halfWidth;
	}

	public float getHalfHeight() {
		return halfHeight;
	}
}
