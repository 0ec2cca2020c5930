/*
 * A pacing thread that asks the surface to redraw about FPS times per second until its running
 * flag is cleared.
 */
package eu.telridor.foodfall;

public class FFThread extends Thread {
    private FFSurface view;
    private boolean running = false;

    public FFThread(FFSurface view) {
        this.view = view;
    }

    public void setRunning(boolean run) {
        running = run;
    }

    @Override
    public void run() {
        // Computed once per run: 1000 / 60 gives 16 ms.
        long ticksPS = 1000 / FFGame.FPS;
        long startTime;
        long sleepTime;
        while (running) {
            startTime = System.currentTimeMillis();
            if (view != null) {
                view.postInvalidate();
            }
            sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
            try {
                if (sleepTime > 0) {
                    sleep(sleepTime);
                } else {
                    // When invalidating took longer than the frame period, the thread still sleeps
                    // 10 ms, so the loop always pauses between frames.
                    sleep(10);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
