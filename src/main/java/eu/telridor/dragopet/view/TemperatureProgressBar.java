package eu.telridor.dragopet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A custom view that represents the temperature controller of the game.
 */
public class TemperatureProgressBar extends ImageView {
	
	// Private variables
	
	private int height;
	private int width;
	
	/**
	 * Stored shifted by -5 from the game value. setTemperature subtracts 5 and getTemperatureValue
	 * adds it back.
	 */
	private int temperature;
	private boolean temperatureSet;
	private float temperatureStep;
	
	private Path path = new Path();
	private Paint paint = new Paint();
	
	// Predefined colors
	
	public static final int COLOR_NORMAL = Color.parseColor("#08950b");
	public static final int COLOR_WARNING = Color.parseColor("#e7c437");
	public static final int COLOR_DANGER = Color.parseColor("#3c3c3a");

	// Constructor(s)
	
	public TemperatureProgressBar(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * 
	 * @see {@link View#View(Context, AttributeSet)}
	 */
	public TemperatureProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 
	 * @see {@link View#View(Context, AttributeSet, int)}
	 */
	public TemperatureProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.paint.setColor(Color.BLACK);
		this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		this.paint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Determine the maximum height and width of the component
		this.height = getHeight();
		this.width = getWidth();
		// Until setTemperature is called, the pointer shows stored 19, which is game value 24.
		if (!this.temperatureSet && this.temperature <= 0) {
			this.temperature = 19;
		}
		// The width is split into 35 steps and x is the stored value times one step. With width
		// 350, step is 10, so game 24 becomes stored 19 and x = 190. One step is also half the
		// arrow's width.
		this.temperatureStep = width / 35f;
	}
	
	@Override
	/**
	 * Draws the content of this view.
	 * @param canvas 
	 */
	protected void onDraw(Canvas canvas) {
		// Call the super method
		super.onDraw(canvas);
		// Calculate the position
		float x = calculateXPosition(temperature);
		// Draw the arrow
		if (path == null) {
			path = new Path();
		}
		path.reset();
		// A downward triangle with its base along the top edge and its tip at the bottom, at x.
		path.moveTo(x - temperatureStep, 0);
		path.lineTo(x + temperatureStep, 0);
		path.lineTo(x, height);
		path.close();
		canvas.drawPath(path, paint);
	}
	
	/**
	 * Converts the value of the temperature to a practical X displaying position.
	 * 
	 * @param temperature
	 * @return the X position according to the temperature 
	 */
	private float calculateXPosition(int temperature) {
		return (float) (temperature) * temperatureStep;
	}
	
	/**
	 * Sets the temperature.
	 * 
	 * @param temperature
	 */
	public void setTemperature(int temperature) {
		// Before the first layout temperatureStep is 0, so the arrow is only placed correctly once
		// onLayout has run.
		this.temperature = temperature - 5;
		this.temperatureSet = true;
		// The colour is chosen from the unshifted game value.
		setPointerColor(temperature);
		// Redraw the view
		postInvalidate();
	}
	
	/**
	 * Manages the color of the pointer depending the current temperature.
	 * 
	 * @param temperature the value of the temperature
	 */
	private void setPointerColor(int temperature){
		// NORMAL
		if (temperature >= 18 && temperature <= 28) {
			this.paint.setColor(COLOR_NORMAL);
		// WARNING
		} else if (temperature < 18 && temperature >= 10) {
			this.paint.setColor(COLOR_WARNING);
			this.paint.setShadowLayer(1, 1, 1, Color.BLACK);
		// DANGER
		} else if (temperature < 10){
			this.paint.setColor(COLOR_DANGER);
			this.paint.setShadowLayer(1, 1, 1, Color.BLACK);
		// WARNING
		} else if (temperature > 28 && temperature <= 35){
			this.paint.setColor(COLOR_WARNING);
			this.paint.setShadowLayer(1, -1, -1, Color.BLACK);
		// DANGER
		} else if (temperature > 35) {
			this.paint.setColor(COLOR_DANGER);
			this.paint.setShadowLayer(1, -1, -1, Color.BLACK);
		}
		
		
	}
	
	/**
	 * Get the current temperature value.
	 * 
	 * @return the temperature value
	 */
	public int getTemperatureValue() {
		return this.temperature + 5;
	}
}
