/*
 * A game loop thread that calls update at roughly getFps times per second until the running flag
 * is cleared. startThread sets the flag and starts the thread; stopThread only clears the flag, so
 * the loop ends after its current pass.
 */
package eu.telridor.game;

public abstract class ThreadBase extends Thread {
    private boolean running = false;

    public abstract int getFps();

    public abstract void update();

    /**
     * Thread.start may be called only once per Thread object, so this method can start a given
     * ThreadBase only once.
     */
    public void startThread() {
        this.running = true;
        this.start();
    }

    public void stopThread() {
        this.running = false;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        // The frame period in milliseconds uses integer division: 30 fps gives 33 ms, 0 fps throws
        // ArithmeticException, and more than 1000 fps gives 0.
        long ticksPS = 1000 / getFps();
        while (this.running) {
            long startTime = System.currentTimeMillis();
            update();
            // Whatever time update left of the period is slept away. If update takes 20 ms of 33,
            // the thread sleeps 13 ms, and if it overruns, the thread still sleeps 10 ms.
            long sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
            try {
                if (sleepTime > 0) {
                    sleep(sleepTime);
                } else {
                    sleep(10);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
