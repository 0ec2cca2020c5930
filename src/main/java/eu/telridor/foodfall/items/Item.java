/*
 * Base for the falling objects and the bag: it stores a bitmap, its size scaled to the given dpi,
 * a top-left position and a vertical speed. move advances the item down by one step and reports
 * when it has fallen past the screen, draw paints the bitmap, and drawSource paints an outline for
 * debugging.
 */
package eu.telridor.foodfall.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class Item {
    protected final Paint paint = new Paint();
    protected final Bitmap bitmap;
    protected int width;
    protected int height;
    protected float x;
    protected float y;
    protected float speed;
    /**
     * speedRand is an extra speed term that move multiplies by density; it starts at 0 and is
     * changed only through setSpeedRand.
     */
    protected int speedRand = 0;
    protected int screenDpi;

    public Item(Bitmap bitmap, float x, float y, float speed, int screenDpi) {
        super();
        this.bitmap = bitmap;
        this.screenDpi = screenDpi;
        // Width and height are taken once, scaled to screenDpi, and are not updated if the bitmap
        // later changes.
        this.width = bitmap.getScaledWidth(screenDpi);
        this.height = bitmap.getScaledHeight(screenDpi);
        this.x = x;
        this.y = y;
        this.speedRand = 0;
        this.speed = speed;
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, x, y, paint);
    }

    /**
     * Debug outline of the full bitmap bounds plus a filled green dot of radius 10 at the centre;
     * Bag overrides it to show its catch box.
     */
    public void drawSource(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.MAGENTA);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(x, y, x + width, y + height, paint);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x + width * 0.5f, y + height * 0.5f, 10, paint);
    }

    /**
     * Only speedRand is scaled by density; speed is added as it is. With speed 5, speedRand 2 and
     * density 1.5, y grows by 8. Since y is the top edge, the method returns true only once the
     * whole item is below screenHeigth.
     */
    public boolean move(float density, float screenHeigth) {
        y += speed + speedRand * density;
        return y > screenHeigth;
    }

    /**
     * @param x the x to set
     */
    public void setX(float x) {
        this.x = x;
    }

    /**
     * @param y the y to set
     */
    public void setY(float y) {
        this.y = y;
    }

    /**
     * @param speed the speed to set
     */
    public void setInitialSpeed(float speed) {
        this.speed = speed;
    }

    public void setSpeedRand(int speedRand) {
        this.speedRand = speedRand;
    }

    /**
     * @return the bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * @return the x
     */
    public float getX() {
        return x;
    }

    /**
     * @return the y
     */
    public float getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}
