/*
 * A text view whose background is painted by hand on every draw: first a translucent black rounded
 * rectangle, then a rounded frame filled with a red-green-blue sweep gradient, with the text on
 * top. Both shapes have a jittered outline. init builds the two drawables once per construction,
 * and onDraw only fits them to the visible area and paints them in that order.
 */
package eu.telridor.dragopet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DiscretePathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.TextView;

import eu.telridor.dragopet.DPResources;

public class FallusView extends TextView
{
    private FallusDrawable drawable;
    private FallusDrawable drawableTransparent;
    private final Rect rect = new Rect();

    public FallusView (Context context)
    {
        super(context);
        init();
    }

    public FallusView (Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public FallusView (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        // The radii pair up per corner, top-left, top-right, bottom-right, bottom-left, giving
        // 12-pixel top corners and 6-pixel bottom corners; the 6-pixel inset turns the shape into
        // a frame.
        float[] outerR = new float[] { 12, 12, 12, 12, 6, 6, 6, 6 };
        RectF inset = new RectF(6, 6, 6, 6);
        float[] innerR = new float[] { 12, 12, 0, 0, 12, 12, 0, 0 };
        drawable = new FallusDrawable(new RoundRectShape(outerR, inset, innerR));
        
        drawable.getPaint().setShader(makeSweep());
        
        PathEffect pe = new DiscretePathEffect(10, 4);
        PathEffect pe2 = new CornerPathEffect(4);
        
        // The inner discrete effect cuts the outline into 10-pixel pieces, each moved by up to 4
        // pixels, and the outer corner effect then rounds the sharp joints.
        drawable.getPaint().setPathEffect(new ComposePathEffect(pe2, pe));
        
        
        Paint p = new Paint();
        p.setColor(Color.parseColor("#88000000"));
        drawableTransparent = new FallusDrawable(new RoundRectShape(outerR, null, null));
        // set copies every attribute of p, so the path effect has to be applied after this call or
        // it would be overwritten.
        drawableTransparent.getPaint().set(p);
        drawableTransparent.getPaint().setPathEffect(new ComposePathEffect(pe2, pe));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        try
        {
            // The rectangle is in the view's own coordinates, so a view that is clipped or partly
            // scrolled only gets its visible part painted.
            getLocalVisibleRect(rect);
            
            drawableTransparent.setBounds(rect.left, rect.top, rect.right, rect.bottom);
            drawableTransparent.draw(canvas);
            
            drawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
            drawable.draw(canvas);
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
        // Runs last so the text lands on top of both shapes, and it still runs if painting the
        // shapes threw an exception.
        super.onDraw(canvas);
    }
    
    private static Shader makeSweep()
    {
        float factor;
        try
        {
            factor = DPResources.screenDensity <= 0 ? 1.0f : DPResources.screenDensity;
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
            factor = 1;
        }
        // The centre is fixed at (115, 35) scaled by density and does not follow the view size; a
        // density of 1.5 puts it at (172, 52).
        int x = (int)(115.0f * factor);
        int y = (int)(35.0f * factor);
        return new SweepGradient(x, y,
            new int[] { Color.RED, Color.GREEN, Color.BLUE, Color.RED }, null);
    }
    
    /** Ksztalt rysowany wypelnieniem i dodatkowym obrysem. */
    private static class FallusDrawable extends ShapeDrawable
    {
        /**
         * The stroke colour starts fully transparent, so the second pass in onDraw shows nothing
         * unless a caller changes it through getStrokePaint.
         */
        private Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public FallusDrawable(Shape s)
        {
            super(s);
            mStrokePaint.setStyle(Paint.Style.STROKE);
            mStrokePaint.setColor(Color.parseColor("#00000000"));
        }

        public Paint getStrokePaint()
        {
            return mStrokePaint;
        }

        @Override
        protected void onDraw(Shape shape, Canvas canvas, Paint paint)
        {
            shape.draw(canvas, paint);
            shape.draw(canvas, mStrokePaint);
        }
    }
}
