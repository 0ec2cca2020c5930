/*
 * Vertical progress bar that paints an icon bitmap over the bar, inset from every edge. On each
 * layout pass init decodes the icon and rebuilds its source and target rectangles. onDraw
 * stretches the icon into the target rectangle when it is present, and detaching from the window
 * recycles it. setIconImage only takes effect at the next layout.
 */
package eu.telridor.dragopet.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.xmass.R;

public class IconVerticalProgressBar extends VerticalProgressBar
{
    // MEMBER FIELDS
    private Bitmap icon;
    /**
     * A negative value means no icon was chosen; init then uses the happiness icon.
     */
    private int iconResourceId = -666;
    private Paint paint;
    private Rect src;
    private Rect dst;
    private int iconWidth;
    private int iconHeight;
    public static final int ICON_PADDING = 7;

    // CONSTRUCTORS
    public IconVerticalProgressBar (Context context)
    {
        super(context);
    }

    public IconVerticalProgressBar (Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public IconVerticalProgressBar (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public void setIconImage(int resourceId)
    {
        this.iconResourceId = resourceId;
    }

    /** {@inheritDoc} */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Draw the icon
        if (icon != null)
            canvas.drawBitmap(icon, src, dst, paint);
    }
    

    /** {@inheritDoc} */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        try
        {
            setBackgroundDrawable(null);
            if (icon != null)
            {
                icon.recycle();
                // Cleared so that onDraw skips the recycled bitmap.
                icon = null;
            }
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        init();
    }

    private void init()
    {
        if (iconResourceId < 0)
            iconResourceId = R.drawable.icon_progress_happiness;
        // The bitmap is decoded again on every layout, so it always follows the current resource
        // id.
        icon = BitmapFactory.decodeResource(getResources(), iconResourceId, DPBitmaps.getBitmapOptions8888());
        
        if (icon != null)
        {
            iconWidth = icon.getWidth();
            iconHeight = icon.getHeight();
        }
        // If decoding failed, the sizes keep their last values, which are zero before the first
        // successful decode.
        src = new Rect(0, 0, iconWidth, iconHeight);
        /* ustalamy prostokat ikony z marginesem */
        int sx = (int)(ICON_PADDING * DPResources.screenDensity);
        int sy = (int)(ICON_PADDING * DPResources.screenDensity);
        int ex = (int)(getWidth() - ICON_PADDING * DPResources.screenDensity);
        int ey = (int)(getHeight() - ICON_PADDING * DPResources.screenDensity);
        // The target is the view minus ICON_PADDING times density on each side; for 60x200 pixels
        // at density 2 that gives (14, 14, 46, 186).
        dst = new Rect(sx, sy, ex, ey);
        paint = new Paint();
    }
}
