/*
 * Thread that reports a fixed 30 frames per second to ThreadBase and, on each update, asks the
 * view to refresh unless it is null.
 */
package eu.telridor.feature.cleaning;

import eu.telridor.game.ThreadBase;
import eu.telridor.game.ViewBase;

/**
 * Provide a class for thread management of game.
 * 
 */
public class CleaningThread extends ThreadBase {
	public static final int FPS = 30;
	private ViewBase view;

	public CleaningThread(ViewBase view) {
		this.view = view;
	}

	@Override
	public int getFps() {
		return FPS;
	}

	@Override
	public void update() {
		if (view != null) {
			view.updateView();
		}
	}
}
