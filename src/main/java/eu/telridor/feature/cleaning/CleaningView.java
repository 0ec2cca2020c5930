package eu.telridor.feature.cleaning;

import android.content.Context;
import android.util.AttributeSet;

import eu.telridor.game.ViewBase;
import eu.telridor.game.interfaces.Game;

/**
 * Provide a class for view (canvas) of game.
 * 
 */
public class CleaningView extends ViewBase {

	public CleaningView(Context context) {
		super(context);
	}

	public CleaningView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CleaningView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Set by CleaningGame's constructor through setGame; until then it is null, so getGame returns
	 * null.
	 */
	private Game game;

	@Override
	public void initView() {
	}

	@Override
	/**
	 * @return The game if it's ready or null
	 */
	public Game getGame() {
		return game;
	}

	/**
	 * Sets the game of this view.
	 * 
	 * @param game
	 *            : the game to set
	 */
	@Override
	public void setGame(Game game) {
		this.game = game;
	}
}
