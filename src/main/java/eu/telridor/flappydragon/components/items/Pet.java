/*
 * Player sprite whose vertical motion alternates between a decaying upward lift and an
 * accelerating fall. updateLiftForce() restores full lift and resets the fall. Each update() then
 * advances the animation frame and moves y by getLiftForce(), with y clamped at the top of the
 * screen. The size comes from the first frame, and all lift tuning scales with the sprite height.
 */
package eu.telridor.flappydragon.components.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Pet {

	private final static float TOLERANCE = 0.225f;

	private final float liftForceDecreaseFactor = 0.8f;
	private final float liftForceFallIncreaseFactor = 0.7f;
	private final float liftForceFlyIncreaseFactor = 0.5f;
	private final float liftForceMaxFactor = 0.425f;
	private final float liftForceFlyBorder = 0.12f;
	private final float liftForceFallBorder = 0.4f;
	private final float liftForceMin = 3f;
	private final float liftForceFallMin = 2f;

	private final Paint paint = new Paint();
	private final float maxLiftForce;
	private float liftForce = 0f;
	private float falling = 0f;
	private float x;
	private float y;
	private int width;
	private int height;
	private float screenWidth;
	private float screenHeigth;

	private Bitmap[] bitmaps;
	protected int frames = 4;
	protected int frameNr = 0;
	protected int frameCounter = 0;
	protected int framesMax;

	public Pet(Bitmap[] bitmaps, float screenWidth, float screenHeigth) {
		this.bitmaps = bitmaps;
		this.x = 0.125f * screenWidth;
		this.y = 0.35f * screenHeigth;
		framesMax = bitmaps.length;
		width = bitmaps[0].getWidth();
		height = bitmaps[0].getHeight();
		// Full lift is 42.5% of the sprite height; for example, 189 px gives about 80.3.
		maxLiftForce = height * liftForceMaxFactor;
		liftForce = maxLiftForce;
		this.screenWidth = screenWidth;
		this.screenHeigth = screenHeigth;
	}

	public void update() {
		updateFrameNr();
		y += getLiftForce();
		// Only the top is clamped; this method applies no lower bound.
		if (y < 0) {
			y = 0;
		}
	}

	/**
	 * While lift exceeds 12% of its maximum, the pet moves up by half the lift and the lift decays
	 * by 20%; for example, 80.3 gives a step of -40.2 and leaves a lift of 64.3. After that, the
	 * fall speed starts at 2 and grows 70% per call until it passes 40% of the maximum lift. Each
	 * fall step adds the base 3, so the first step is 3 + 3.4 = 6.4.
	 */
	private float getLiftForce() {
		float result = liftForceMin;

		if (liftForce > liftForceFlyBorder * maxLiftForce) {
			result = -liftForce * liftForceFlyIncreaseFactor;
			liftForce *= liftForceDecreaseFactor;
		} else {
			if (falling == 0) {
				falling = liftForceFallMin;
			}
			if (falling < liftForceFallBorder * maxLiftForce) {
				falling += falling * liftForceFallIncreaseFactor;
			}
			result += falling;
		}
		return result;
	}

	public void draw(Canvas canvas) {
		if (bitmaps != null) {
			canvas.drawBitmap(bitmaps[frameNr], (int) x, (int) y, paint);
		}
	}

	private void updateFrameNr() {
		// The counter must pass frames before the frame changes, so the frame switches about every
		// five updates and wraps at the array length.
		if (frameCounter > frames) {
			frameNr = (frameNr + 1) % framesMax;
			frameCounter = 0;
		}
		frameCounter++;
	}

	public void clean() {
	}

	/**
	 * Restores full upward lift and clears the fall speed, so the next descent starts slowly
	 * again.
	 */
	public void updateLiftForce() {
		this.liftForce = maxLiftForce;
		this.falling = 0;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Top and bottom truncate y to whole pixels.
	 */
	public int getTop() {
		return (int) y;
	}

	public int getBottom() {
		return (int) (y + height);
	}

}
