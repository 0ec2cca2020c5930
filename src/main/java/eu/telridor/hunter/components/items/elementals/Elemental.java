/*
 * Base for the elemental items. Each call to update moves one a distance of getSpeed against a
 * given direction vector and clamps it inside the stage. draw renders the current animation frame
 * centred on (x, y), and validateCatch tests contact with a dragon Cell. Subclasses supply only
 * the speed and the Elementals type.
 */
package eu.telridor.hunter.components.items.elementals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import eu.telridor.dragopet.commons.enums.Elementals;
import eu.telridor.dutils.tools.Bitmaps;
import eu.telridor.hunter.activities.HunterGameActivity;
import eu.telridor.hunter.components.items.Element;
import eu.telridor.hunter.components.old.Cell;

public abstract class Elemental extends Element {

    /**
     * Shared, non-final multiplier read by the subclasses' getSpeed, so changing it rescales every
     * variant together.
     */
    protected static float SPEED = 1.45f;

    public Elemental(Bitmap[] bitmaps, float worldX, float worldY) {
        super(bitmaps, worldX, worldY);
    }

    public void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        // The frame only advances after a successful draw, so an invalid bitmap also freezes the
        // animation.
        if (Bitmaps.isValid(bitmap)) {
            canvas.drawBitmap(bitmap, x - halfWidth, y - halfHeight, paint);
            debugDraw(canvas);
            updateFrame();
        }
    }

    public boolean validateCatch(Cell dragon, int width, int height) {
        boolean catched = false;
        float dhw = width / 2f;
        float dhh = height / 2f;

        // A catch needs the distance between the two offset points to be strictly below the
        // elemental's half width plus half the dragon width. For example, half width 20 and width
        // 40 give range 40, and offsets of 30 and 30 give about 42.4, so there is no catch.
        float fx = (x + getHalfWidth()) - (dragon.getX() + dhw);
        float fy = (y + getHalfHeight()) - (dragon.getY() + dhh);
        float range = getHalfWidth() + dhw;
        float lenght = (float) Math.sqrt(fx * fx + fy * fy);
        if (lenght < range) {
            catched = true;
        }
        return catched;
    }

    /**
     * When length is the magnitude of (dX, dY), subtracting speed*d/length moves the elemental
     * exactly getSpeed away from that direction. For example, dX 3, dY 4, length 5 and speed 10
     * give x minus 6 and y minus 8. Length must be nonzero.
     */
    public void update(float length, float dX, float dY) {
        x = x - (getSpeed() * dX) / length;
        y = y - (getSpeed() * dY) / length;
        x = validateCoordinate(x);
        y = validateCoordinate(y);
    }

    /**
     * Out-of-range values are pulled one unit inside the edge: above STAGE_SIZE becomes STAGE_SIZE
     * - 1, and below 0 becomes 1. Exactly 0 or STAGE_SIZE are kept.
     */
    private float validateCoordinate(float coordinate) {
        if (coordinate > HunterGameActivity.STAGE_SIZE)
            coordinate = HunterGameActivity.STAGE_SIZE - 1;
        else if (coordinate < 0)
            coordinate = 1;
        return coordinate;
    }

    public abstract float getSpeed();

    public abstract Elementals getType();
}
