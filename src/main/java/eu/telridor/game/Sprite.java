/*
 * A drawable image that is either a single bitmap or a frame sequence. It keeps a top-left
 * position, a scale and the scaled size and centre derived from them. countCenter works out size,
 * centre and source rectangle from the bitmap, or from the first frame. draw refreshes the
 * destination rectangle from the current position on every call, and it advances the frame counter
 * when frames are used.
 */
package eu.telridor.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import eu.telridor.game.interfaces.Element;

public class Sprite implements Element {
    protected float x;
    protected float y;
    /**
     * cx and cy hold the centre and are recomputed only by countCenter; setX and setY leave them
     * as they were.
     */
    protected float cx;
    protected float cy;
    protected int width;
    protected int height;
    protected float scale;
    protected Bitmap bitmap;
    protected Bitmap[] bitmaps;
    protected Rect src;
    protected RectF dst;
    protected Paint paint;
    /**
     * frames is the number of extra draw calls a frame is held for, frameNr is the frame shown,
     * frameCounter counts draws since the last change, and framesMax is the frame count.
     */
    protected int frames;
    protected int frameNr;
    protected int frameCounter;
    protected int framesMax;

    public Sprite(Bitmap bitmap) {
        this.paint = new Paint();
        this.scale = 1;
        this.bitmap = bitmap;
        if (bitmap == null) {
            this.x = 0;
            this.y = 0;
        } else {
            // With no position given, x and y become half the bitmap's width and height, and a
            // null bitmap gives 0.
            this.x = bitmap.getWidth() / 2f;
            this.y = bitmap.getHeight() / 2f;
        }
        countCenter();
    }

    public Sprite(Bitmap bitmap, float scale) {
        this.paint = new Paint();
        this.scale = scale;
        this.bitmap = bitmap;
        if (bitmap == null) {
            this.x = 0;
            this.y = 0;
        } else {
            this.x = bitmap.getWidth() / 2f;
            this.y = bitmap.getHeight() / 2f;
        }
        countCenter();
    }

    public Sprite(Bitmap bitmap, float x, float y) {
        this.paint = new Paint();
        this.scale = 1;
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        countCenter();
    }

    public Sprite(Bitmap bitmap, float x, float y, float scale) {
        this.paint = new Paint();
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.scale = scale;
        countCenter();
    }

    /**
     * bitmaps must be non-null and non-empty: its length is read directly and countCenter reads
     * element 0.
     */
    public Sprite(Bitmap[] bitmaps, float x, float y, float scale, int frames, int frameNr, int frameCounter) {
        this.paint = new Paint();
        this.bitmaps = bitmaps;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.frames = frames;
        this.frameNr = frameNr;
        this.frameCounter = frameCounter;
        this.framesMax = bitmaps.length;
        countCenter();
    }

    /**
     * Width and height are the bitmap size times scale, and every frame is drawn with the source
     * rectangle of the first. For example, a 100x60 bitmap at scale 0.5 with x=10 and y=20 gives
     * 50x30 and centre (35,35). The method does nothing while no image is set.
     */
    public void countCenter() {
        if (bitmap == null && bitmaps == null) {
            return;
        }
        if (bitmaps == null) {
            width = (int) (bitmap.getWidth() * scale);
            height = (int) (bitmap.getHeight() * scale);
            src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        } else {
            width = (int) (bitmaps[0].getWidth() * scale);
            height = (int) (bitmaps[0].getHeight() * scale);
            src = new Rect(0, 0, bitmaps[0].getWidth(), bitmaps[0].getHeight());
        }
        cx = x + width / 2f;
        cy = y + height / 2f;
        dst = new RectF();
    }

    /**
     * Only x and y are read here, so position changes take effect on the next draw, but a size
     * change needs countCenter.
     */
    public void updateDstRect() {
        if (dst == null) {
            dst = new RectF();
        }
        dst.set(x, y, x + width, y + height);
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        updateDstRect();
        if (bitmap == null && bitmaps == null) {
            return;
        }
        // A single bitmap takes priority, and frames are used only while bitmap is null, as after
        // the array constructor.
        if (bitmap == null) {
            updateFrameNr();
            canvas.drawBitmap(bitmaps[frameNr], src, dst, paint);
        } else {
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
    }

    /**
     * The circle radius is 0.15*width*scale, for example 3.75 for width 50 and scale 0.5. The
     * shared paint is left in FILL style afterwards.
     */
    @Override
    public void drawDebug(Canvas canvas, boolean isDebug) {
        if (isDebug && canvas != null) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, 0.15f * width * scale, paint);

            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(x, y, x + width, y + height, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * With frames=2 and the counter starting at 0, a frame is shown for 3 draws, and the fourth
     * draw shows the next frame. frameNr wraps to 0 after the last frame.
     */
    private void updateFrameNr() {
        if (frameCounter > frames) {
            frameNr = (frameNr + 1) % framesMax;
            frameCounter = 0;
        }
        frameCounter++;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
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

    public float getCx() {
        return cx;
    }

    public void setCx(float cx) {
        this.cx = cx;
    }

    public float getCy() {
        return cy;
    }

    public void setCy(float cy) {
        this.cy = cy;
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

    public Paint getPaint() {
        return paint;
    }

}
