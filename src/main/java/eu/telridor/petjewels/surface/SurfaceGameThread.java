/*
 * Runs a fixed-rate loop on its own thread that keeps asking the owning SurfaceGameView to update
 * itself, aiming at FRAMES updates per second until setRunning(false) clears the flag.
 */
package eu.telridor.petjewels.surface;

import eu.telridor.petjewels.EJApp;

public class SurfaceGameThread extends Thread {

    /**
     * Volatile so that a setRunning call made from another thread is seen by the loop in run on
     * its next check.
     */
    private volatile boolean running = false;
    private SurfaceGameView parent;
    private final static int FRAMES = 28;

    public SurfaceGameThread(SurfaceGameView sv) {
        this.parent = sv;
        EJApp.print("SurfaceGameThread --> starting thread");
    }

    public void setRunning(boolean run) {
        this.running = run;
    }

    @Override
    public void run() {
        long ticksPS = 1000 / FRAMES; // 35
        long startTime;
        long sleepTime;

        while (running) {
            startTime = System.currentTimeMillis();
            parent.updateSurfaceView();
            // Sleep only for what is left of the frame budget; for example, an update taking 20 ms
            // leaves 35 - 20 = 15 ms to sleep.
            sleepTime = ticksPS - (System.currentTimeMillis() - startTime);

            try {
                if (sleepTime > 0) {
                    sleep(sleepTime);
                } else {
                    // When the update used up the whole budget, the loop still pauses 5 ms instead
                    // of going straight into the next update.
                    sleep(5);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
}
