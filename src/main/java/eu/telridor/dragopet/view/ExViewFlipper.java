package eu.telridor.dragopet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * A ViewFlipper that survives being detached from its window
 * (old Android versions throw an IllegalArgumentException there).
 */
public class ExViewFlipper extends ViewFlipper {

	public ExViewFlipper(Context context) {
		super(context);
	}

	public ExViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Any IllegalArgumentException from the detach is swallowed and not rethrown.
		try {
			super.onDetachedFromWindow();
		} catch (IllegalArgumentException exc) {
			// Flipping is still stopped when the super call throws, so the flipper does not keep
			// advancing while detached.
			stopFlipping();
		}
	}
}
