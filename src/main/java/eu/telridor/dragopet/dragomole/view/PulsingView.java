package eu.telridor.dragopet.dragomole.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import eu.telridor.dragopet.dragomole.activity.DMGameActivity;

/**
 * Class is responsible for drawing a pulsing clock picture.
 *
 */
public class PulsingView extends View {
	/**
	 * The clock scales down to mSize -3 and back up to 0, repeating.
	 */
	private enum Mode { GROW, SHRINK };
	
	private Mode mode = Mode.SHRINK;
	private Bitmap bmp;
	private Paint paint = new Paint();
	private Rect src = new Rect();
	private RectF dst = new RectF();
	private int width = 0;
	private int height = 0;
	private float mSize = 0;
	/**
	 * The first updateView call overwrites this step.
	 */
	private float mSizeStep = 0.25f * DMGameActivity.screenDpi;
	
	public PulsingView(Context context) {
	    super(context);
	    init();
	}

	public PulsingView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    init();
	}

	public PulsingView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    init();
	}
	
	private void init() {
		// The context must be a DMGameActivity with a clock bitmap. Otherwise the exception is
		// printed, bmp stays null, and the view measures 0 by 0 and draws nothing.
		try {
			DMGameActivity activity = (DMGameActivity) getContext();
			bmp = activity.getBitmapManager().getBmpClock();
			if(bmp==null) {
				throw new NullPointerException();
			}
			
			mode = Mode.SHRINK;
			width = bmp.getWidth();
			height = bmp.getHeight();
			
			src.set(0, 0, width, height);
			updateBmpDst();
		} catch(Exception exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    
	    setMeasuredDimension(width, height);
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
	    super.onDraw(canvas);

	    if(bmp!=null)
	    	drawBitmap(canvas);
	}
	
	/**
	 * Draws the pulsing image.
	 */
	private void drawBitmap(Canvas canvas) {
		canvas.drawBitmap(bmp, src, dst, paint);
	}
	
	private void updateBmpDst() {
		// A negative mSize insets the destination on every side, shrinking the image inside its
		// own bounds.
		dst.set(0 - mSize, 0 - mSize, width + mSize, height + mSize);
	}
	
	/**
	 * Updates and refreshes the view. 
	 * @param time current time
	 * @param timeMax max time
	 */
	public void updateView(int time, int timeMax) {
		// Count step size.
		mSizeStep = countStepSize(time, timeMax);
		
		// Count the rescale size.
		updateSpecialSize();
		updateBmpDst();
		postInvalidate();
	}
	
	/**
	 * Does the special effect of rescaling the clock.
	 */
	private void updateSpecialSize() {
		if(mode==Mode.GROW) {
			mSize += mSizeStep;
			if(mSize>=0) {
				mode = Mode.SHRINK;
				// Clamped to 0 so the image never grows larger than its natural size.
				mSize = 0;
			}
		} else {
			mSize -= mSizeStep;
			if(mSize<=-3) {
				mode = Mode.GROW;
			}
		}
	}
	
	/**
	 * Countes the animation fast depending on the time.
	 * @param time current time
	 * @param timeMax max time
	 * @return optimal size of the step in the pulsing animation
	 */
	private float countStepSize(float time, float timeMax) {
		// Counts the fast.
		float step = 0.7f * (1-(time/timeMax));
		
		// Sets the min/max value of the step size.
		if(step < 0.15f) {
			// Time near timeMax gives a step under 0.15, so this floor keeps the pulse moving. For
			// example, time 0 gives 0.7 and half of timeMax gives 0.35.
			step = 0.15f;
		} else if(step > 0.75f) {
			step = 0.75f;
		}
		
		return step;
	}
}
