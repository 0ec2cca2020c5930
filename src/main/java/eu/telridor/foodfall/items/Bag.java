/*
 * A player-controlled bag item: it follows a horizontal touch position and accepts touches only
 * inside a smaller box around its centre. Both drawSource and validateTouch compute the same box
 * from the item's position and size.
 */
package eu.telridor.foodfall.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Bag extends Item {
    /**
     * The box extends 0.3 of the width and 0.25 of the height on each side of the centre, so it
     * covers 60% by 50% of the bitmap.
     */
    private static final float CATCH_WIDTH_FACTOR = 0.3f;
    private static final float CATCH_HEIGTH_FACTOR = 0.25f;

    public Bag(Bitmap bitmap, float x, float y, float speed, int screenDpi) {
        super(bitmap, x, y, speed, screenDpi);
    }

    /**
     * Outlines the catch box in magenta and marks the centre with a white ring of radius 10. For
     * example, x=100, y=0 and a 200x200 bitmap give centre (200,100) and a box from (140,50) to
     * (260,150).
     */
    @Override
    public void drawSource(Canvas canvas) {
        Paint paint = new Paint();
        float centerX = x + this.width * 0.5f;
        float centerY = y + this.height * 0.5f;
        float leftTopX = centerX - this.width * CATCH_WIDTH_FACTOR;
        float leftTopY = centerY - this.height * CATCH_HEIGTH_FACTOR;
        float rightBottomX = centerX + this.width * CATCH_WIDTH_FACTOR;
        float rightBottomY = centerY + this.height * CATCH_HEIGTH_FACTOR;
        paint.setColor(Color.MAGENTA);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(leftTopX, leftTopY, rightBottomX, rightBottomY, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, centerY, 10, paint);
    }

    /**
     * The edges count as inside. With the example box above, a touch at (140,150) is accepted and
     * one at (139,100) is not.
     */
    public boolean validateTouch(float touchX, float touchY) {
        float centerX = x + this.width * 0.5f;
        float centerY = y + this.height * 0.5f;
        float leftTopX = centerX - this.width * CATCH_WIDTH_FACTOR;
        float rightBottomX = centerX + this.width * CATCH_WIDTH_FACTOR;
        float leftTopY = centerY - this.height * CATCH_HEIGTH_FACTOR;
        float rightBottomY = centerY + this.height * CATCH_HEIGTH_FACTOR;
        return (touchX >= leftTopX && touchX <= rightBottomX
                && touchY >= leftTopY && touchY <= rightBottomY);
    }

    /**
     * Sets x so the bag's horizontal centre sits at shiftX. The value is used as a position, not
     * added as a delta; shiftY is ignored and y never changes.
     */
    public void update(float shiftX, float shiftY) {
        this.x = shiftX - this.width / 2f;
    }
}
