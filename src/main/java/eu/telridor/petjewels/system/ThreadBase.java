/*
 * Runs update() in a loop on its own thread, paced to the rate getFps gives, until the running
 * flag is cleared.
 */
package eu.telridor.petjewels.system;

public abstract class ThreadBase extends Thread {
	
	private boolean running = false;
	
	/**
	 * Start new thread
	 */
	public void startThread() {
		this.running = true;
		// Thread.start may only be called once per instance, so a stopped ThreadBase cannot be
		// restarted this way.
		start();
	}
	
	/**
	 * Stop thread
	 */
	public void stopThread() {
		this.running = false;
	}
	
	/**
	 * Controll run process
	 */
	public void setRunning(boolean toRun) {
		this.running = toRun;
	}
	
	@Override
	public void run() {
		// getFps must be positive, since 0 throws ArithmeticException here. A value of 30 gives 33
		// ms per tick.
		long ticksPS = 1000 / getFps();
        long startTime;
        long sleepTime;
		
		while (running) {
            startTime = System.currentTimeMillis();
            /*
            Start process update
             */
            update();
            // If update took 10 of the 33 ms, the thread sleeps 23; after an overrun it still
            // sleeps 5 ms.
            sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
            try {
                if (sleepTime > 0)
                    sleep(sleepTime);
                else
                    sleep(5L);
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
	}

    public abstract int getFps();
	public abstract void update();
	
}
