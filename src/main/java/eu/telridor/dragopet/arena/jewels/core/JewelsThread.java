/*
 * Runs a frame loop on its own thread, calling the parent ThreadView's updateView() about 28 times
 * a second until setRunning(false). Each pass sleeps for what remains of the frame budget, or 5 ms
 * when the update overran, so the loop always yields between passes.
 */
package eu.telridor.dragopet.arena.jewels.core;

public class JewelsThread extends Thread {

	private ThreadView parent;
	/**
	 * volatile so a setRunning(false) from another thread is seen by the loop, which exits after
	 * its current pass; it must be set true before start() or run() returns at once.
	 */
	private volatile boolean running = false;
	private static final int FRAMES = 28;
	
	public JewelsThread(ThreadView parent){
		this.parent = parent;
	}
	
	public void setRunning(boolean running){
		this.running = running;
	}
	
	@Override
	public void run() {
		// Integer division: 1000/28 gives a 35 ms budget, about 28.6 frames a second.
		long ticksPS = 1000 / FRAMES;
		long startTime;
		long sleepTime;
		while (running){
			startTime = System.currentTimeMillis();
			parent.updateView();
			// Example: an update taking 20 ms leaves 15 ms of sleep; one taking 40 ms leaves -5,
			// so the 5 ms branch runs.
			sleepTime = ticksPS-(System.currentTimeMillis() - startTime);
			// An interrupt during sleep is printed and the loop carries on; only the running flag
			// ends it.
			try{
				if (sleepTime > 0){
					sleep(sleepTime);
				}
				else{
					sleep(5);
				}
			}
			catch (Exception ex){ ex.printStackTrace(); }
		}
	}
}
