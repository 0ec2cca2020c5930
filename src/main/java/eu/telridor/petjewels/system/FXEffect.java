/*
 * Builds and draws visual effects over a gem grid. Line, bold-line and circle types produce a
 * randomly jittered Path from getEffectPath, which is rebuilt on every call. POINT draws the
 * current frame of an animated bitmap centred on a grid cell. Several constructors store either
 * grid units, which countValue converts to pixels using gemSize, gemGapMultiplier, margin and
 * gemSparkleMiddle, or raw pixel coordinates, which getLineEffect and getCircleEffect use as they
 * are. The frame counters are advanced only from drawPointFX.
 */
package eu.telridor.petjewels.system;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.FloatMath;

import eu.telridor.petjewels.activities.GameActivity;
import eu.telridor.petjewels.base.enums.FXType;
import eu.telridor.petjewels.base.interfaces.BitmapManager;
import eu.telridor.petjewels.base.interfaces.GemColor;
import eu.telridor.petjewels.base.interfaces.GemColorImpl;
import eu.telridor.petjewels.surface.SurfaceGameView;

public class FXEffect {

    /**
     * Only the grid-cell constructor configures this paint through initPaint; the other
     * constructors leave it with default settings.
     */
    private final Paint paint = new Paint();
    /**
     * A single Path is reused: each getEffectPath call resets and refills it, so a returned path
     * changes on the next call.
     */
    private final Path path = new Path();
    private final GemColor gColor = new GemColorImpl();

    /**
     * Grid cell coordinates, set only by the grid-cell constructor and read only by drawPointFX.
     */
    private int x; //gems
    private int y; //gems
    /**
     * In the first constructor these are grid units, passed through countValue; in the line and
     * circle paths built from the second or fifth constructor they are used as pixels.
     */
    public float sx;
    public float sy;
    public float ex;
    public float ey;
    public int gemNr = 0;
    public int color = Color.BLUE;
    public FXType type;

    public int sparkleOffsetX = 0;
    public int sparkleOffsetY = 2;
    public int sparkleOffsetRange = 3;

    public float sparkleLineRadius = 3;
    public float sparkleCircleRadius = 1.2f;

    private boolean horizontal;
    /**
     * fxFrame is the current animation frame. fxFrameCounter grows by 30 on each update, and the
     * frame moves on when counter / fxFrameDelimiter exceeds it.
     */
    public int fxFrame = 0;
    public int fxFrameCounter = 0;
    public int fxFrameDelimiter = 75;
    private float gemSize = 0;
    private float margin = 0;
    private float gemSparkleMiddle = 0;
    private int gemGapMultiplier = 0;

    public int fontSize = 1;

    /**
     * Tuning for the bold lines: step between points, random jitter, a factor applied to gemSize,
     * and the spread of the band.
     */
    private static final float BOLD_STATIC_SHIFT = 10f;
    private static final float BOLD_RANDOM_SHIFT = 7.5f;
    private static final float BOLD_GEM_FACTOR = .5f;
    private static final float BOLD_RANGE_SHIFT = 1.5f;
    /**
     * Factor that converts degrees to radians (pi / 180).
     */
    private static final float RADIANS = 0.017453292f;

    /**
     * Grid-based constructor for line effects. The bold types use twice sparkleOffsetRange (3 * 2
     * = 6) as their sparkle offsets, the thin directional types use the range itself, and the
     * other types keep the field defaults.
     */
    public FXEffect(float sx, float sy, float ex, float ey, int gemNr, FXType type,
            float gemSize, int gemGapMultiplier, float margin, float gemSparkleMiddle) {
        this.sx = sx;
        this.sy = sy;
        this.ex = ex;
        this.ey = ey;
        this.gemNr = gemNr;
        this.type = type;

        this.gemSize = gemSize;
        this.margin = margin;
        this.gemSparkleMiddle = gemSparkleMiddle;
        this.gemGapMultiplier = gemGapMultiplier;

        color = gColor.getColor(gemNr);

        switch (type) {
            case LINE:
                break;
            case CIRCLE:
                break;
            case BOLD_LINE_HORIZONTAL:
                fontSize = 10;
                sparkleOffsetX = sparkleOffsetRange * 2;
                sparkleOffsetY = sparkleOffsetRange * 2;
                break;
            case BOLD_LINE_VERTICAL:
                fontSize = 10;
                sparkleOffsetX = sparkleOffsetRange * 2;
                sparkleOffsetY = sparkleOffsetRange * 2;
                break;
            case LINE_HORIZONTAL:
                sparkleOffsetX = sparkleOffsetRange;
                sparkleOffsetY = sparkleOffsetRange;
                break;
            case LINE_VERTICAL:
                sparkleOffsetX = sparkleOffsetRange;
                sparkleOffsetY = sparkleOffsetRange;
                break;
            case POINT:
                break;
        }

    }

    /**
     * Pixel-based constructor. horizontal is true only when the start and end share a y value,
     * which picks the branch in getLineEffect; gemSize, margin and the gap stay 0.
     */
    public FXEffect(float sx, float sy, float ex, float ey, int gemNr, FXType type) {
        this.sx = sx;
        this.sy = sy;
        this.ex = ex;
        this.ey = ey;
        this.gemNr = gemNr;
        this.type = type;

        color = gColor.getColor(gemNr);
        horizontal = sy == ey;

        if (horizontal) {
            sparkleOffsetX = sparkleOffsetRange;
            sparkleOffsetY = sparkleOffsetRange;
        } else {
            sparkleOffsetX = sparkleOffsetRange;
            sparkleOffsetY = sparkleOffsetRange;
        }

    }

    /**
     * Grid-cell constructor for bitmap animations; only this one sets up the stroke paint.
     */
    public FXEffect(int x, int y, int gemNr, float gemSize, int gemGapMultiplier, float margin, FXType type) {
        this.x = x;
        this.y = y;
        this.gemNr = gemNr;
        this.gemSize = gemSize;
        this.margin = margin;
        this.type = type;
        this.gemGapMultiplier = gemGapMultiplier;
        color = gColor.getColor(gemNr);

        initPaint();

    }

    public FXEffect(float x, float y, FXType type) {
        // The position is shifted up and left by half of 75% of gemSize; for example, gemSize 80
        // gives f = 60 and offset = 30, so sx = x - 30. gemNr and color keep their defaults here.
        final float f = SurfaceGameView.gemSize * .75f;
        final float offset = f * BOLD_GEM_FACTOR;
        this.sx = x - offset;
        this.sy = y - offset;
        this.type = type;

    }

    /**
     * Pixel position with a gem colour and single-range sparkle offsets.
     */
    public FXEffect(float x, float y, int gemNr, FXType type) {
        this.sx = x;
        this.sy = y;
        this.gemNr = gemNr;
        this.type = type;

        color = gColor.getColor(gemNr);

        sparkleOffsetX = sparkleOffsetRange;
        sparkleOffsetY = sparkleOffsetRange;

    }

    private void initPaint() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width follows screen density, rounded and never below 1; for example, a screenDpi
        // of 0.4 rounds to 0 and becomes 1.
        paint.setStrokeWidth(Math.max(1, Math.round(GameActivity.screenDpi)));

    }

    /**
     * frames is the length of the animation. The frame advances by at most one per call; for
     * example, a counter of 60 rises to 90, 90 / 75 = 1 > 0, so the frame goes from 0 to 1.
     */
    public void updateAnimationFrame(int frames) {
        fxFrameCounter = fxFrameCounter + 30;

        if (fxFrameCounter / fxFrameDelimiter > fxFrame) {
            fxFrame++;

            // Wraps back to the first frame after the last one.
            if (fxFrame >= frames) {
                fxFrame = 0;
            }
        }
        // Keeps the counter within one full cycle; with 4 frames tv is 300, so a counter of 330
        // drops to 30.
        int tv = (frames * fxFrameDelimiter);
        if (fxFrameCounter > tv) {
            fxFrameCounter = fxFrameCounter % tv;
        }
    }

    /**
     * Fresh random jitter makes the shape different on every call. POINT and any type without a
     * builder return the empty, reset path.
     */
    public Path getEffectPath() {
        path.reset();

        switch (type) {
            case LINE:
                getLineEffect();
                break;
            case CIRCLE:
                getCircleEffect();
                break;
            case BOLD_LINE_HORIZONTAL:
                getBoldLineHorizontal();
                break;
            case BOLD_LINE_VERTICAL:
                getBoldLineVertical();
                break;
            case LINE_HORIZONTAL:
                getLineHorizontal();
                break;
            case LINE_VERTICAL:
                getLineVertical();
                break;

            case POINT:
                break;
        }

        return path;
    }

    /**
     * CIRCLE uses the smaller circle radius; every other type, including the default, uses the
     * line radius.
     */
    public float getEffectSparkleRadius() {
        float value = 0.0f;

        switch (type) {
            case LINE:
                value = sparkleLineRadius;
                break;
            case CIRCLE:
                value = sparkleCircleRadius;
                break;
            case BOLD_LINE_HORIZONTAL:
                value = sparkleLineRadius;
                break;
            case BOLD_LINE_VERTICAL:
                value = sparkleLineRadius;
                break;
            case LINE_HORIZONTAL:
                value = sparkleLineRadius;
                break;
            case LINE_VERTICAL:
                value = sparkleLineRadius;
                break;
            default:
                value = sparkleLineRadius;
                break;
        }

        return value;
    }

    /**
     * Walks from the start cell to the end cell in 8-pixel steps plus up to 5 pixels of jitter.
     * Each point rises by up to 35% of gemSize above the baseline. The loop stops only after x has
     * passed the end, so the last point lies beyond it.
     */
    private void getLineHorizontal() {
        float x = countValue(sx) + getRandomValue(5);
        float y = countValue(sy) - getRandomValue(SurfaceGameView.gemSize * .35f);
        path.moveTo(x, y);

        int i = 0;
        float _ex = countValue(this.ex);
        while (x <= _ex) {
            x = countValue(this.sx) + i * 8 + getRandomValue(5);
            y = countValue(this.sy) - getRandomValue(SurfaceGameView.gemSize * .35f);
            path.lineTo(x, y);
            i++;
        }
    }

    /**
     * Vertical counterpart of getLineHorizontal: y steps downward by 8 pixels plus jitter, and x
     * jitters to the left of the column by up to 35% of gemSize.
     */
    private void getLineVertical() {
        float x;
        float y = countValue(this.sy) + getRandomValue(5);
        x = countValue(this.sx) - getRandomValue(SurfaceGameView.gemSize * .35f);
        path.moveTo(x, y);

        int i = 0;
        float _ey = countValue(this.ey);
        while (y <= _ey) {
            y = countValue(this.sy) + i * 8 + getRandomValue(5);
            x = countValue(this.sx) - getRandomValue(SurfaceGameView.gemSize * .35f);
            path.lineTo(x, y);
            i++;
        }
    }

    private void getBoldLineHorizontal() {
        // range = 1.5 * gemSize * 0.5; for example, gemSize 80 gives 60, so y falls in (sy - 60,
        // sy + 60] around the converted row.
        float range = BOLD_RANGE_SHIFT * SurfaceGameView.gemSize * BOLD_GEM_FACTOR;
        float x = countValue(this.sx) + getRandomValue(BOLD_RANDOM_SHIFT);
        float y = countValue(this.sy) + range - (getRandomValue(range) * 2);
        // The path begins at x = 0, the canvas's left edge, rather than at the start cell, so the
        // first segment runs in from the edge.
        path.moveTo(0, y);

        int i = 0;
        float _ex = countValue(this.ex);
        while (x <= _ex) {
            // Points advance 10 pixels per step plus up to 7.5 pixels of jitter until they pass
            // the end cell.
            x = countValue(this.sx) + i * BOLD_STATIC_SHIFT + getRandomValue(BOLD_RANDOM_SHIFT);
            y = countValue(this.sy) + range - (getRandomValue(range) * 2);
            path.lineTo(x, y);
            i++;
        }
    }

    private void getBoldLineVertical() {
        float range = BOLD_RANGE_SHIFT * SurfaceGameView.gemSize * BOLD_GEM_FACTOR;
        float y = countValue(this.sy) + getRandomValue(BOLD_RANDOM_SHIFT);
        float x = countValue(this.sx) + range - (getRandomValue(range) * 2);
        // Starts at y = 0, the top edge, and mirrors the horizontal bold line along the column.
        path.moveTo(x, 0);

        int i = 0;
        float _ey = countValue(this.ey);
        while (y <= _ey) {
            y = countValue(this.sy) + i * BOLD_STATIC_SHIFT + getRandomValue(BOLD_RANDOM_SHIFT);
            x = countValue(this.sx) + range - (getRandomValue(range) * 2);
            path.lineTo(x, y);
            i++;
        }
    }

    /**
     * Uses sx, sy, ex and ey as pixels without conversion. When horizontal is false, which is the
     * case for every constructor except the second, the vertical branch runs. Both loops use a
     * strict < against the end.
     */
    private void getLineEffect() {
        float x;
        float y;
        if (horizontal) {
            x = sx + getRandomValue(5);
            y = sy + (-1 * getRandomValue(SurfaceGameView.gemSize * .35f));
            path.moveTo(x, y);

            int i = 0;
            while (x < ex) {
                x = sx + (i * 8) + getRandomValue(5);
                y = sy + (-1 * getRandomValue(SurfaceGameView.gemSize * .35f));
                path.lineTo(x, y);
                i++;
            }
        } else {
            y = sy + getRandomValue(5);
            x = sx + (-1 * getRandomValue(SurfaceGameView.gemSize * .35f));
            path.moveTo(x, y);

            int i = 0;
            while (y < ey) {
                y = sy + (i * 8) + getRandomValue(5);
                x = sx + (-1 * getRandomValue(SurfaceGameView.gemSize * .35f));
                path.lineTo(x, y);
                i++;
            }
        }
    }

    @SuppressLint("FloatMath")
    private void getCircleEffect() {
        path.reset();

        // Ring radius is 85% of gemSize, and each point adds up to 15 pixels, so the edge looks
        // jagged.
        float radius = 0.85f * SurfaceGameView.gemSize;
        float angle = (45 + 360 / 40f) * RADIANS;
        // x is taken from the sine and y from the cosine, so the angle is measured from the +y
        // axis.
        float sinus = FloatMath.sin(angle);
        float cosinus = FloatMath.cos(angle);
        float x, y;

        // The first point sits at 54 degrees (45 + 9); the loop then adds points from 45 degrees
        // in 9-degree steps up to 396 degrees.
        x = sx + (radius + getRandomValue(15)) * sinus;
        y = sy + (radius + getRandomValue(15)) * cosinus;
        path.moveTo(x, y);

        // jagged ring of 40 points around the centre, starting at 45 degrees
        for (int i = 0; i < 40; i++) {
            angle = (45 + ((360f * i) / 40f)) * RADIANS;

            sinus = FloatMath.sin(angle);
            cosinus = FloatMath.cos(angle);
            x = sx + (radius + getRandomValue(15)) * sinus;
            y = sy + (radius + getRandomValue(15)) * cosinus;

            path.lineTo(x, y);
        }
    }

    /**
     * Only POINT draws anything here; all other types fall through without drawing.
     */
    public void draw(Canvas canvas, BitmapManager bitmapManager) {
        switch (type) {
            case POINT:
                drawPointFX(canvas, bitmapManager.getAnimFlame());
                break;
            case LINE:
            case CIRCLE:
            case BOLD_LINE_HORIZONTAL:
            case BOLD_LINE_VERTICAL:
            case LINE_HORIZONTAL:
            case LINE_VERTICAL:
                break;
        }
    }

    /**
     * Draws nothing when the bitmap array or the current frame's bitmap is null.
     */
    private void drawPointFX(Canvas canvas, Bitmap[] bitmaps) {
        if (bitmaps != null) {
            // The frame is read before updateAnimationFrame runs, so each draw shows the frame
            // chosen on the previous call.
            final int animNr = getFxFrame();

            if (bitmaps[animNr] != null) {
                updateAnimationFrame(bitmaps.length);
                int gmx = (int) (gemSize / 2);
                // Cell centre in pixels; for example, gemSize 80, gap 2, margin 10 and x = 3 give
                // 240 + 40 + 6 + 10 = 296. The y axis adds no margin.
                float centerX = (gemSize * x + gmx + x * gemGapMultiplier + margin);
                float centerY = (gemSize * y + gmx + y * gemGapMultiplier);
                // Half the bitmap width is subtracted from both axes to centre the image.
                int imx = bitmaps[animNr].getWidth() / 2;
                canvas.drawBitmap(bitmaps[animNr], centerX - imx, centerY - imx, paint);
            }
        }
    }

    /**
     * Uniform random value in [0, max).
     */
    private float getRandomValue(float max) {
        return (float) (Math.random() * max);
    }

    /**
     * Converts a grid coordinate to pixels; for example, gemSize 80, gap 2, margin 10,
     * gemSparkleMiddle 40 and value 3 give 240 + 6 + 10 + 40 = 296.
     */
    private float countValue(float value) {
        return (gemSize * value + gemGapMultiplier * value + margin + gemSparkleMiddle);
    }

    public FXType getType() {
        return type;
    }

    public int getFxFrame() {
        return fxFrame;
    }

}
