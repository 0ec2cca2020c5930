/*
 * Draws ordinary TextView content turned by a stored angle around the view's centre. Changing the
 * angle invalidates the view, so onDraw runs again with the new turn.
 */
package eu.telridor.dragopet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that draws its content rotated around its centre.
 */
public class RotatedTextView extends TextView {

	private int rotationDegrees = 0;

	public RotatedTextView(Context context) {
		super(context);
	}

	public RotatedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotatedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setRotationDegrees(int degrees) {
		this.rotationDegrees = degrees;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Saving first and restoring after the inherited draw keeps the rotation from affecting
		// anything drawn later on this canvas.
		canvas.save();
		canvas.rotate(rotationDegrees, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
