/*
 * Draws a normal progress bar and then lays four dark grey vertical lines over it. The lines split
 * the width into five equal parts. onDraw recomputes the stroke and the positions on every pass,
 * so the lines follow any change in size.
 */
package eu.telridor.dragopet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import eu.telridor.dragopet.DPResources;

public class ActionsProgressBar extends ProgressBar
{
    private final Paint paint;
    private final int color;

    public ActionsProgressBar (Context context)
    {
        super(context);
        this.paint = new Paint();
        this.color = Color.rgb(60, 60, 60);
    }

    public ActionsProgressBar (Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.paint = new Paint();
        this.color = Color.rgb(60, 60, 60);
    }

    public ActionsProgressBar (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.paint = new Paint();
        this.color = Color.rgb(60, 60, 60);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Stroke is 3 pixels times the screen density, but never thinner than 3; at density 2 it
        // is 6 pixels.
        paint.setStrokeWidth(DPResources.screenDensity > 1 ? 3 * DPResources.screenDensity : 3);
        paint.setColor(color);
        int width = getWidth();
        int height = getHeight();
        // Lines sit at one to four segments from the left; for a width of 500 they fall at x =
        // 100, 200, 300 and 400, and both edges stay unmarked.
        float segment = width / 5.0f;
        for (int idx = 0; idx < 4; idx++)
        {
            float left = idx * segment + segment;
            float top = 0;
            float right = left;
            float bottom = height;
            canvas.drawLine(left, top, right, bottom, paint);
        }
    }
}
