package eu.telridor.dragopet.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view whose height follows the aspect ratio of its background.
 */
public class PropView extends View {

	/**
	 * Constructor that asks for a Context and uses default settings.
	 * 
	 * @param context the application Context
	 */
	public PropView(Context context) {
		super(context);
	}

	/**
	 * Constructor that asks for a Context and additional attributes, using default settings.
	 * 
	 * @param context the application Context
	 * @param attrs the affected Attributes
	 */
	public PropView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Constructor that asks for a Context, additional attributes and the defStyle for the 
	 * View's theme, for needed, or 0 to the default style of the View's theme.
	 * 
	 * @param context the application Context
	 * @param attrs the attributes to assign
	 * @param defStyle the View's theme style
	 */
	public PropView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	/**
	 * This method reacts at the call of onMeasure, and measures the drawable depending 
	 * of its parameters.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			Drawable d = getBackground();
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Height follows the background's aspect ratio. For example, a 300x150 background at
			// width 600 gives 600*150/300 = 300. Without a background, or with a zero intrinsic
			// width, it throws and falls back to default measuring.
			int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
			setMeasuredDimension(width, height);
		} catch (Exception exc) {
			exc.printStackTrace();
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
}
