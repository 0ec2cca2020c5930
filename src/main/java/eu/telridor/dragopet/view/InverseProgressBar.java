/*
 * Progress bar drawn upside down: onDraw turns the canvas 180 degrees around the view centre
 * before the normal drawing, so progress fills from the opposite end.
 */
package eu.telridor.dragopet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class InverseProgressBar extends ProgressBar
{
    // CONSTRUCTORS
    public InverseProgressBar (Context context)
    {
        super(context);
    }

    public InverseProgressBar (Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public InverseProgressBar (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /** {@inheritDoc} */
    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        canvas.save();
        
        float pivotY = this.getHeight() / 2f;
        float pivotX = this.getWidth() / 2f;
        canvas.rotate(180, pivotX, pivotY);
        super.onDraw(canvas);
        
        // Restoring the canvas undoes the rotation so it does not carry over into later drawing on
        // the same canvas.
        canvas.restore();
    }
}
