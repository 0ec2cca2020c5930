/*
 * Game loop thread. While running, it calls updateSurfaceView once per tick of 1000/28 = 35 ms
 * (integer division), sleeps for the rest of the tick, and sleeps 5 ms when a frame overran.
 */
package eu.telridor.flappydragon.game;

public class FlappyThread extends Thread
{
	private static final int FRAMES = 28;
	
	private FlappyGameView surface;
	/**
	 * Volatile so that setRunning called from another thread ends the loop.
	 */
	private volatile boolean running = false;
	
	public FlappyThread(FlappyGameView view)
	{
		this.surface = view;
	}
	
	public void setRunning(boolean run)
	{
		running = run;
	}
	
	@Override
	public void run()
	{
		long ticksPS = 1000/FRAMES;
		long startTime;
		long sleepTime;
		while (running)
		{
			startTime = System.currentTimeMillis();
			
			surface.updateSurfaceView();

			sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			try 
			{
				if (sleepTime > 0)
				{
					sleep(sleepTime);
				}
				else
				{
					sleep(5);
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
