package eu.telridor.defender.game;

import android.content.Context;
import android.util.AttributeSet;

import eu.telridor.feature.cleaning.CleaningView;

/**
 * The view (canvas) of the defender game, redrawn by DefenderThread: the same game view as CleaningView.
 */
public class DefenderView extends CleaningView {

	/**
	 * The three constructors match the standard View ones, so the view can be created in code or
	 * inflated from XML.
	 */
	public DefenderView(Context context) {
		super(context);
	}

	public DefenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DefenderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
