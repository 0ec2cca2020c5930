/*
 * Represents one gem on the board: its grid position, an integer type, either a single bitmap or
 * an array of animation frames, and flags for a time bonus and an upgrade together with the type
 * it had before. Equality depends on position only.
 */
package eu.telridor.petjewels.system;

import android.graphics.Bitmap;

public class Gem {
    private Bitmap bitmap;
    private Bitmap[] bitmaps;
    private boolean hasTimeBonus;
    private int type;
    private boolean wasUpgraded;
    private int previousType;
    private int x, y;

    public Gem(int x, int y, int type, Bitmap bitmap) {
        this.x = x;
        this.y = y;
        this.type = type;
        this.bitmap = bitmap;
    }

    public Gem(int x, int y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }

    /**
     * Returns null until an animation array has been set. Larger indices wrap around; for example,
     * with 4 frames, anim 6 gives frame 6 % 4 = 2.
     */
    public Bitmap getBitmap(int anim) {
        if (bitmaps == null) {
            return null;
        } else {
            int offset = bitmaps.length;
            return anim >= offset ? bitmaps[anim % offset] : bitmaps[anim];
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean hasTimeBonus() {
        return hasTimeBonus;
    }

    public Bitmap[] getBitmaps() {
        return bitmaps;
    }

    public int getType() {
        return type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setTimeBonus(boolean hasTimeBonus) {
        this.hasTimeBonus = hasTimeBonus;
    }

    public boolean wasUpgraded() {
        return wasUpgraded;
    }

    public void setUpgraded(boolean wasUpgraded) {
        this.wasUpgraded = wasUpgraded;
    }

    public int getPreviousType() {
        return previousType;
    }

    public void setPreviousType(int previousType) {
        this.previousType = previousType;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBitmap(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public Gem setType(int type) {
        this.type = type;
        return this;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Two gems at the same cell are equal whatever their types or bitmaps. Any non-Gem, including
     * null, falls through to Object's identity check and gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Gem) {
            Gem g = (Gem) o;
            return g.getX() == x && g.getY() == y;
        }

        return super.equals(o);
    }

    @Override
    public String toString() {
        // Formats as position then type; for example, a type-3 gem at (2,5) prints [2,5](3).
        return "[" + x + "," + y + "](" + type + ")";
    }

}
