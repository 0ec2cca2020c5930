/*
 * Reuses a horizontal progress bar by swapping width and height wherever the framework passes
 * sizes in. It then rotates the canvas so the fill runs from bottom to top.
 */
package eu.telridor.dragopet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar turned on its side: it fills from the bottom upwards.
 */
public class VerticalProgressBar extends ProgressBar
{
    public VerticalProgressBar (Context context)
    {
        this(context, null);
    }

    public VerticalProgressBar (Context context, AttributeSet attrs)
    {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public VerticalProgressBar (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /** {@inheritDoc} */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measuring with swapped specs and swapping the results back lets the parent see a tall
        // bar while the superclass lays out a wide one.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    /** {@inheritDoc} */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    /** {@inheritDoc} */
    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.save();
        // After the -90 degree turn the x axis points up, so translating by -getHeight() along it
        // moves the drawing down into view with the bar's start at the bottom edge.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
