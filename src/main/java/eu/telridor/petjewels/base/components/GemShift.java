/*
 * Animates one gem sliding between two board cells. Each constructor turns both cells into pixel
 * coordinates (index times size plus index times gap, with the margin added to x only), picks one
 * Direction and sets a starting step clamped between minShift and maxShift. Each shiftPiece call
 * moves showX or showY by the step and snaps to the target on arrival. It then grows the step
 * through validateShift, until isInPlace reports both coordinates equal to the target.
 */
package eu.telridor.petjewels.base.components;

import eu.telridor.petjewels.activities.GameActivity;
import eu.telridor.petjewels.base.enums.Direction;
import eu.telridor.petjewels.system.Gem;

public class GemShift {

	private int srcX, srcY, destX, destY;
	private float shift;
	private float showX, showY;
	private float destinationX, destinationY;
	private float minShift;
	private float maxShift;
	private Direction direction;
	private int gemNumber;

	/**
	 * Bounds are fixed fractions of jewelSize: with 70 the step range is 5.25 to 17.5, and the
	 * starting 30 is clamped to 17.5. destY is assigned before validateShift reads it.
	 */
	public GemShift(Gem fromGem, Gem toGem, float jewelSize, float margin,
			int gemGapMultiplier) {
		this.srcX = fromGem.getX();
		this.srcY = fromGem.getY();
		this.destX = toGem.getX();
		this.destY = toGem.getY();
		maxShift = 0.25f * jewelSize;
		minShift = 0.075f * jewelSize;
		shift = (jewelSize / 7) * 3;
		shift = validateShift();
		direction = getDirection(srcX, srcY, destX, destY);
		showX = srcX * jewelSize + srcX * gemGapMultiplier + margin;
		showY = srcY * jewelSize + srcY * gemGapMultiplier;
		destinationX = destX * jewelSize + destX * gemGapMultiplier + margin;
		destinationY = destY * jewelSize + destY * gemGapMultiplier;
		gemNumber = fromGem.getType();
	}

	/**
	 * countShifts reads srcY and destY, so the cells must be assigned before it is called.
	 */
	public GemShift(int sx, int sy, int dx, int dy, int gemNr,
			float pieceSize, float margin, int gemGapMultiplier) {
		srcX = sx;
		srcY = sy;
		destX = dx;
		destY = dy;
		countShifts(pieceSize);
		shift = validateShift();
		direction = getDirection(sx, sy, dx, dy);
		showX = sx * pieceSize + sx * gemGapMultiplier + margin;
		showY = sy * pieceSize + sy * gemGapMultiplier;
		destinationX = dx * pieceSize + dx * gemGapMultiplier + margin;
		destinationY = dy * pieceSize + dy * gemGapMultiplier;
		gemNumber = gemNr;
	}

	/**
	 * On vertical moves maxShift grows with the target row: value is destY / 12.5, or 0.04 when
	 * destY is 0. With size 60 and destY 5, maxShift is 36 and minShift is 0.6.
	 */
	private void countShifts(float jewelSize) {
		float value = 0;
		if(destY - srcY != 0)
			value = (destY > 0 ? destY : 0.5f) / 12.5f;
		maxShift = (0.20f + value) * jewelSize;
		minShift = 0.01f * jewelSize;
		shift = (jewelSize / 7) * 3;
	}

	/**
	 * Replaces the clamped starting step with (gemSize / boardH) * 3, so the first step may fall
	 * outside the bounds; gemSize 60 and boardH 9 give 20.
	 */
	public GemShift(int sx, int sy, int dx, int dy, int gemNr, float gemSize,
			float margin, int offset, int boardH) {
		this(sx, sy, dx, dy, gemNr, gemSize, margin, offset);
		shift = (gemSize / boardH) * 3;
	}

	public void shiftPiece() {
		switch (direction) {
		case UP:
			moveUp();
			break;
		case DOWN:
			moveDown();
			break;
		case LEFT:
			moveLeft();
			break;
		case RIGHT:
			moveRight();
			break;
		}
		// The step only grows while the gem is still moving; after arrival it is left as it is.
		if (!isInPlace()) {
			shift = validateShift();
		}
	}

	/**
	 * Multiplies the current step by 1 + destY / (25 * screenDpi), so repeated calls grow it
	 * geometrically; destY 5 at screenDpi 2 gives a factor of 1.1 per call, and row 0 keeps it
	 * constant. The result is clamped to the bounds.
	 */
	private float validateShift() {
		float result = shift;
		result *= (1.0f + destY / (25.0f * GameActivity.screenDpi));
		if (result > maxShift)
			result = maxShift;
		else if (result < minShift)
			result = minShift;
		return result;
	}

	/**
	 * DOWN means decreasing y. An overshoot snaps to the target, so the exact float comparison in
	 * isInPlace can succeed.
	 */
	private void moveDown() {
		final float tempVal = showY - shift;
		if (tempVal <= destinationY)
			showY = destinationY;
		else if (showY > destinationY) {
			showY = tempVal;
		}
	}

	private void moveUp() {
		final float tempVal = showY + shift;
		if (tempVal >= destinationY)
			showY = destinationY;
		else if (showY < destinationY) {
			showY = tempVal;
		}
	}

	private void moveLeft() {
		final float tempVal = showX - shift;
		if (tempVal < destinationX)
			showX = destinationX;
		else if (showX > destinationX) {
			showX = tempVal;
		}
	}

	private void moveRight() {
		final float tempVal = showX + shift;
		if (tempVal > destinationX)
			showX = destinationX;
		else if (showX < destinationX) {
			showX = tempVal;
		}
	}

	/**
	 * A move within the same column is vertical: DOWN when the source row is larger, otherwise UP,
	 * which includes identical cells. All other moves are horizontal, chosen by column.
	 */
	private Direction getDirection(int srcX, int srcY, int dstX, int dstY) {
		Direction result;
		if (srcX == dstX) {
			if (srcY > dstY)
				result = Direction.DOWN;
			else
				result = Direction.UP;
		} else {
			if (srcX > dstX)
				result = Direction.LEFT;
			else
				result = Direction.RIGHT;
		}
		return result;
	}

	public boolean isInPlace() {
		return showX == destinationX && showY == destinationY;
	}

	public float getMaxShift() {
		return maxShift;
	}

	public float getMinShift() {
		return minShift;
	}

	public Direction getDirection() {
		return direction;
	}

	public float getShift() {
		return shift;
	}

	public float getShowX() {
		return showX;
	}

	public float getShowY() {
		return showY;
	}

	public float getDestinationX() {
		return destinationX;
	}

	public float getDestinationY() {
		return destinationY;
	}

	public int getDestX() {
		return destX;
	}

	public int getDestY() {
		return destY;
	}

	public int getSrcX() {
		return srcX;
	}

	public int getSrcY() {
		return srcY;
	}

	public int getGemNumber() {
		return gemNumber;
	}

}
