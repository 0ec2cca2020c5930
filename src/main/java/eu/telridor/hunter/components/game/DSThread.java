/*
 * Paces the game: while running, each pass sends the snake head's position to the view, then
 * sleeps for the rest of the tick, or 10 ms when the pass took longer than the tick. DSGame starts
 * and stops it through setRunning.
 */
package eu.telridor.hunter.components.game;

import eu.telridor.hunter.components.old.Cell;
import eu.telridor.hunter.view.DSGameView;

public class DSThread extends Thread {

	public static long FPS = 35;
	/**
	 * Integer division gives 28 ms, which is about 35.7 passes a second.
	 */
	public static long TICK = 1000 / FPS;
	private boolean running = false;
	private DSGame game;
	private DSGameView view;

	public DSThread(DSGame game, DSGameView gameView) {
		this.game = game;
		this.view = gameView;
	}

	public void setRunning(boolean run) {
		running = run;
	}

	@Override
	public void run() {
		long startTime, sleepTime;
		Cell head;
		
		while (running) {
			startTime = System.currentTimeMillis();
			if (game != null && view != null) {
				try {
					head = game.getSnake().getCells().getLast();
					view.updateGameView(head.getX(), head.getY());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// For example, a pass that took 30 ms gives -2, so the thread sleeps 10 ms.
			sleepTime = TICK - (System.currentTimeMillis() - startTime);
			try {
				if (sleepTime > 0) {
					Thread.sleep(sleepTime);
				} else {
					Thread.sleep(10);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
