/*
 * Game loop thread whose update asks the view to redraw through postInvalidate, reporting 40 as
 * its frame rate.
 */
package eu.telridor.defender.game;

import eu.telridor.game.ThreadBase;

public class DefenderThread extends ThreadBase {

	private final static int FPS = 40;

	private final DefenderView view;

	public DefenderThread(DefenderView view) {
		this.view = view;
	}

	@Override
	public void update() {
		if (view != null) {
			view.postInvalidate();
		}
	}

	@Override
	public int getFps() {
		return FPS;
	}

}
