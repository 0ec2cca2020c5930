/*
 * Base for an obstacle that starts at the right screen edge and slides left by a fixed share of
 * the screen width on each update(). It spans vertically from yt to yb, and subclasses only choose
 * where the bitmap is drawn. Collision tests the obstacle rectangle against the pet's box shrunk
 * on every side. isReached reports once the pet has passed the obstacle's middle, and stops
 * reporting after setReached is called.
 */
package eu.telridor.flappydragon.components.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class Obstacle {

	/**
	 * Share of the pet's size trimmed from each side before collision testing.
	 */
	private final static float TOLERANCE = 0.225f;

	protected final float OBSTACLE_MOVE_FACTOR = 0.0225f;
	protected final Paint paint = new Paint();
	protected float screenWidth;
	protected int width;
	protected float x;
	protected float yt;
	protected float yb;
	protected final RectF petRect = new RectF();
	protected final RectF obsRect = new RectF();
	protected boolean isReached = false;
	protected Bitmap bitmap;

	public Obstacle(Bitmap bitmap, float screenWidth, float screenHeigth, float yt, float yb) {
		this.bitmap = bitmap;
		this.screenWidth = screenWidth;
		this.x = screenWidth;
		this.yt = yt;
		this.yb = yb;
		this.width = bitmap.getWidth();
		isReached = false;
	}

	public void update() {
		// Moves 2.25% of the screen width per update, for example 24.3 px on a 1080 px screen.
		x -= screenWidth * OBSTACLE_MOVE_FACTOR;
	}

	protected abstract void drawBitmap(Canvas canvas);

	public void draw(Canvas canvas) {
		if (bitmap != null) {
			drawBitmap(canvas);
		}
	}

	public boolean isColliding(Pet pet) {
		int ph = pet.getHeight();
		int pw = pet.getWidth();
		int phfTop = (int) (ph * TOLERANCE);
		int phfBottom = (int) (ph * TOLERANCE);
		int phfLeft = (int) (pw * TOLERANCE);
		int phfRight = (int) (pw * TOLERANCE);

		// Example: a 189 x 189 pet loses 42 px per side, leaving a 105 px box.
		petRect.set(pet.getX() + phfLeft, pet.getY() + phfTop, pet.getX() + pw - phfRight, pet.getY() + ph - phfBottom);
		obsRect.set(x, yt, x + width, yb);

		// intersect() also overwrites obsRect with the overlap, which is why the rect is set again
		// before each use.
		return obsRect.intersect(petRect);
	}

	public boolean isReached(Pet pet) {
		boolean result = false;
		if (!isReached) {
			obsRect.set(x, yt, x + width, yb);
			// True when the obstacle's horizontal centre lies left of the pet's right edge.
			result = obsRect.centerX() < pet.getX() + pet.getWidth();
		}
		return result;
	}

	public void setReached(boolean status) {
		this.isReached = true;
	}

	public float getX() {
		return x;
	}

	public float getWidth() {
		return width;
	}

}
