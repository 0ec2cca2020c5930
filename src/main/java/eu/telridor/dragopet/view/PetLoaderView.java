package eu.telridor.dragopet.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import eu.telridor.dragopet.xmass.R;

/**
 * A view that shows the loader background, scaled to its width.
 */
public class PetLoaderView extends View {
	
	private Drawable logo = null;
	
	private int resId = R.drawable.loader_bg;
	
	/**
	 * Constructor that asks for a Context and uses default settings.
	 * 
	 * @param context the application Context
	 */
	public PetLoaderView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Constructor that asks for a Context and additional attributes, using default settings.
	 * 
	 * @param context the application Context
	 * @param attrs the affected Attributes
	 */
	public PetLoaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Constructor that asks for a Context, additional attributes and the defStyle for the 
	 * View's theme, for needed, or 0 to the default style of the View's theme.
	 * 
	 * @param context the application Context
	 * @param attrs the attributes to assign
	 * @param defStyle the View's theme style
	 */
	public PetLoaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Init the base components.
	 * 
	 * @param context the application context needed
	 */
	private void init(Context context) {
		try {
			Resources r = context.getResources();
			// If loading fails, logo stays null and onMeasure falls back to default measuring.
			logo = r.getDrawable(resId);
			setBackgroundDrawable(logo);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * This method reacts at the call of onMeasure, and measures the drawable depending 
	 * of its parameters.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Keeps the drawable's aspect ratio at the offered width, ignoring the height spec.
			// For example, a 1000x500 drawable at width 400 gives height 400*500/1000 = 200. A
			// null logo or a zero intrinsic width throws and is caught below.
			int height = width * logo.getIntrinsicHeight() / logo.getIntrinsicWidth();
			setMeasuredDimension(width, height);
		} catch (Exception exc) {
			exc.printStackTrace();
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	
	
}
