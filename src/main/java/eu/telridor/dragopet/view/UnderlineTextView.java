/*
 * A TextView that draws a white line along the bottom of its visible area, over the normal text
 * drawing. Each constructor calls init to style the shared paint, and onDraw reuses one Rect on
 * every frame.
 */
package eu.telridor.dragopet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import eu.telridor.dragopet.DPResources;

/**
 * A "simple" text view that has underline to them. 
 */
public class UnderlineTextView extends TextView {
	
	private final Paint paint = new Paint();
	private final Rect rect = new Rect();

	/**
	 * {@link TextView#TextView(Context)}
	 */
	public UnderlineTextView(Context context) {
		super(context);
		init();
	}

	/**
	 * {@link TextView#TextView(Context, AttributeSet)}
	 */
	public UnderlineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * {@link TextView#TextView(Context, AttributeSet, int)}
	 */
	public UnderlineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Global initializer.
	 */
	private void init() {
		try {
			if (null != paint) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(Color.WHITE);
				// The width is three times DPResources.screenDensity, read once at construction;
				// for example, a density of 2 gives a stroke 6 pixels wide.
				paint.setStrokeWidth(3F*DPResources.screenDensity);
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			if (null != paint && null != rect) {
				// Fills the rect with the visible region in view-local coordinates, so the line
				// spans only the visible part of the view.
				getLocalVisibleRect(rect);
				canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
	
	
	
}
