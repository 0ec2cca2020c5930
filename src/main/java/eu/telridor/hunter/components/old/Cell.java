/*
 * Stores a point on the stage, a square RectF of half-side CELL_SIZE centred on it, and a head
 * flag. The constructors, update and setValues all recompute the rect, so it always matches the
 * point. DragoSnake keeps these cells in a list, and Elemental.validateCatch reads their
 * coordinates.
 */
package eu.telridor.hunter.components.old;

import android.graphics.RectF;

import eu.telridor.hunter.activities.HunterGameActivity;

public class Cell {

    private float x;
    private float y;
    private boolean isHead = false;
    private RectF rect = new RectF();

    public Cell(float X, float Y) {
        x = X;
        y = Y;
        // Example: with CELL_SIZE 10, a point at (100, 50) gives a rect from (90, 40) to (110,
        // 60).
        rect.set(x - HunterGameActivity.CELL_SIZE, y
                - HunterGameActivity.CELL_SIZE, x + HunterGameActivity.CELL_SIZE, y
                + HunterGameActivity.CELL_SIZE);
        isHead = false;
    }

    public Cell(float X, float Y, boolean head) {
        x = X;
        y = Y;
        rect.set(x - HunterGameActivity.CELL_SIZE, y
                - HunterGameActivity.CELL_SIZE, x + HunterGameActivity.CELL_SIZE, y
                + HunterGameActivity.CELL_SIZE);
        isHead = head;
    }

    /**
     * Moves the cell but leaves the head flag as it was, unlike setValues.
     */
    public void update(float X, float Y) {
        x = X;
        y = Y;
        rect.set(x - HunterGameActivity.CELL_SIZE, y
                - HunterGameActivity.CELL_SIZE, x + HunterGameActivity.CELL_SIZE, y
                + HunterGameActivity.CELL_SIZE);
    }

    public void setValues(float X, float Y, boolean head) {
        x = X;
        y = Y;
        rect.set(x - HunterGameActivity.CELL_SIZE, y
                - HunterGameActivity.CELL_SIZE, x + HunterGameActivity.CELL_SIZE, y
                + HunterGameActivity.CELL_SIZE);
        isHead = head;
    }

    /**
     * Returns the cell's own RectF, not a copy, so a later update changes the rect the caller
     * holds.
     */
    public RectF getRect() {
        return rect;
    }

    /**
     * Equality uses exact float comparison of the two coordinates only; the head flag plays no
     * part. The argument must be a non-null Cell, otherwise the cast or the field access throws.
     */
    public boolean equals(Object obj) {
        Cell cnew = (Cell) obj;
        if (this.x == cnew.x && this.y == cnew.y) {
            return true;
        } else
            return false;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isHead() {
        return isHead;
    }

    public void setHead(boolean isHead) {
        this.isHead = isHead;
    }

}
