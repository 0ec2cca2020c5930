package eu.telridor.defender.game;

import android.content.Context;
import android.util.AttributeSet;

import eu.telridor.game.ViewBase;
import eu.telridor.game.interfaces.Game;

/**
 * The view (canvas) of the defender game, redrawn by DefenderThread.
 */
public class DefenderView extends ViewBase {

	private Game game;

	public DefenderView(Context context) {
		super(context);
	}

	public DefenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DefenderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
	}

	@Override
	public Game getGame() {
		return game;
	}

	@Override
	public void setGame(Game game) {
		this.game = game;
	}
}
