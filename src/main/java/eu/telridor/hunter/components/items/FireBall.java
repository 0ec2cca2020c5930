/*
 * Moves a projectile in a straight line by a fixed step per update along (sin, cos). It marks
 * itself unused once it passes a destination set a maximum range away, leaves the stage, or
 * touches a Blob. The constructor fixes the destination and the direction flags before the first
 * step. After that, every draw that has a valid bitmap advances the ball one step, so its movement
 * is tied to draw calls. Callers poll isUnused to drop the ball.
 */
package eu.telridor.hunter.components.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import eu.telridor.dutils.tools.Bitmaps;
import eu.telridor.hunter.activities.HunterGameActivity;
import eu.telridor.hunter.components.game.DSGame;
import eu.telridor.hunter.components.items.blobs.Blob;

public class FireBall extends Element {

	private float destX;
    private float destY;
    private float sin;
    private float cos;
    private float rotation;
    
	private boolean rangeX = false;
    private boolean rangeY = false;
    private boolean unused = false;

    public FireBall(Bitmap[] bitmaps, float x, float y, float degrees, float sin, float cos) {
    	super(bitmaps, x, y);
    	unused = false;
    	this.x = x;
        this.y = y;
        this.sin = sin;
        this.cos = cos;
        // Turns the aim angle into a canvas rotation. Java's % keeps the sign, so degrees 90 gives
        // -(-90 % 360) = 90 and 270 gives -90.
        this.rotation = -((degrees - 180) % 360);
        createDestination(sin, cos);
        validateRanges();
        // The ball is advanced one step here, so it is never drawn at its spawn point.
        update();
    }

    public void update() {
    	float range = DSGame.SPEED_FIREBALL;
        float valX = HunterGameActivity.CELL_SIZE * range * sin;
        float valY = HunterGameActivity.CELL_SIZE * range * cos;
        x = validateCoordinate(x + valX);
        y = validateCoordinate(y + valY);
        validateRange();
    }

    public void draw(Canvas canvas) {
    	Bitmap bitmap = getBitmap();
    	if (Bitmaps.isValid(bitmap)) {
	        canvas.save();
	        canvas.rotate(rotation, x, y);
	        canvas.drawBitmap(bitmap, x - halfWidth, y - halfHeight, paint);
	        debugDraw(canvas);
	        canvas.restore();	
	        update();
	        updateFrame();
    	}
    }

    /**
     * A hit is when the distance between the two offset points is below the sum of half widths.
     * For example, half widths 10 and 12 with a distance of 20 give 20 < 22, which hits and marks
     * the ball unused.
     */
    public boolean validateHit(Blob monster) {
    	float x0 = x + getHalfWidth() - (monster.getX() + monster.getHalfWidth());
    	float y0 = y + getHalfHeight() - (monster.getY() + monster.getHalfHeight());
        float range = getHalfWidth() + monster.getHalfWidth();
        float lenght = (float) Math.sqrt(x0 * x0 + y0 * y0);
        boolean auxReturn = false;
        if (lenght < range) {
        	destroyFireBall();
        	auxReturn = true;
        }
        return auxReturn;
    }
    
    public void destroyFireBall() {
    	unused = true;
    }

    private void createDestination(float sin, float cos) {
    	float range = DSGame.PARAM_FIREBALL_RANGE_MAX;
        float valX = HunterGameActivity.CELL_SIZE * range * sin;
        float valY = HunterGameActivity.CELL_SIZE * range * cos;
        destX = validateDestinationCoordinate(x + valX);
        destY = validateDestinationCoordinate(y + valY);
    }

    /**
     * Off-stage positions are pushed just past the edge (-1 or STAGE_SIZE + 1), while destinations
     * are clamped just inside (1 or STAGE_SIZE - 1). Leaving the stage therefore counts as passing
     * the destination.
     */
    private float validateCoordinate(float value) {
        if (value > HunterGameActivity.STAGE_SIZE) {
            value = HunterGameActivity.STAGE_SIZE + 1;
        }
        else if(value < 0) {
            value =  -1;
        }
        return value;
    }

    private float validateDestinationCoordinate(float value) {
        if (value > HunterGameActivity.STAGE_SIZE) {
            value = HunterGameActivity.STAGE_SIZE - 1;
        }
        else if (value < 0) {
            value = 1;
        }
        return value;
    }

    /**
     * Records which side of the destination the ball starts on. With sin = 0, destX equals x and
     * rangeX is true, but x never drops below destX, so that axis never ends the flight.
     */
    private void validateRanges() {
        if (x >= destX) {
            rangeX = true;
        }
        else {
            rangeX = false;
        }
        if (y <= destY) {
            rangeY = true;
        }
        else {
            rangeY = false;
        }
    }

    private void validateRange() {
        if (validateXRange(x, destX, rangeX) || validateYRange(y, destY, rangeY)) {
            destroyFireBall();
        }
    }

    private boolean validateXRange(float value, float range, boolean rangeType) {  
        return (rangeType && value < range) || (!rangeType && value > range);
    }

    private boolean validateYRange(float value, float range, boolean rangeType) {
        return (rangeType && value > range) || (!rangeType && value < range);
    }

	public boolean isUnused() {
		return unused;
	}

}
