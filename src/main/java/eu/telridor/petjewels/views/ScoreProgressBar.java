/*
 * Progress bar that animates score changes on background threads in small steps, with a short
 * pause after each step. The leveled form tracks currentLevel. When the fill reaches the bar's
 * max, it resets to 0, advances the level, sets max to JewelMath.countLevelLimit for the new level
 * and fills the rest. Leveled animations hold animationLock, so they run one after another.
 */
package eu.telridor.petjewels.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import eu.telridor.petjewels.EJApp;
import eu.telridor.petjewels.base.utils.JewelMath;
import eu.telridor.petjewels.base.utils.JewelsUtils;

public class ScoreProgressBar extends ProgressBar {

    private static final long FILL_DELAY = 5;

    /**
     * Level the bar currently shows, starting at 1; only the leveled updateProgress changes it,
     * from its worker thread.
     */
    private int currentLevel;

    /**
     * The synchronized methods return as soon as the thread starts, so this separate lock is what
     * keeps leveled animations apart.
     */
    private final Object animationLock = new Object();

    public ScoreProgressBar(Context context) {
        super(context);
        currentLevel = 1;
    }

    public ScoreProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentLevel = 1;
    }

    public ScoreProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        currentLevel = 1;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    public synchronized void updateProgress(final int progress, final int level, final int base) {
        Thread mThread = new Thread(new Runnable() {
            @SuppressWarnings("static-access")
            @Override
            public void run() {
                synchronized (animationLock) {
                try{
                    // Total shown so far: the in-level value, plus the level's limit above level
                    // 1.
                    final int startProgress = getProgress() + (currentLevel > 1 ? JewelMath.countLevelLimit(currentLevel, base) : 0);
                    final int endProgress = progress;
                    // This gives about a hundred steps. A gap of 5000 steps by 50, and a gap under
                    // 100 steps by 1.
                    int incrementer = (endProgress - startProgress) / 100;
                    if(incrementer < 1){
                        incrementer = 1;
                    }
                    EJApp.print("startProgress="+startProgress + " endProgress="+endProgress + " incrementer="+incrementer);
                    int max, cProgress, newProgress, decreaseScore;
                    EJApp.print("start scoring");

                    // One pass per level still to climb; each pass starts from the bar's current
                    // value and max.
                    for(int cl = currentLevel; cl < level; cl++){
                        cProgress = getProgress();
                        max = getMax();
                        decreaseScore = 0;
                        if(currentLevel > 1){
                            decreaseScore = JewelMath.countLevelLimit(currentLevel, base);
                        }
                        // At level 1 decreaseScore is 0, so the target stays the total. Above
                        // level 1 the offset is subtracted to get the in-level target.
                        newProgress = progress;
                        if(newProgress > decreaseScore || currentLevel > 1) {
                            newProgress = newProgress - decreaseScore;
                        }

                        for (int current = cProgress; current < newProgress; current += incrementer) {
                            //show current state of progress
                            setProgress(current);
                            //jump to next level
                            if (current < max) {
                                JewelsUtils.sleepThread(FILL_DELAY);
                            } else {
                                // Reaching max means this level is full. The bar restarts empty,
                                // with the next level's limit as its max.
                                EJApp.print("level up | max=" + max + " current=" + current + " newProgress="+newProgress);
                                //reset progress field
                                setProgress(0);
                                //incrementer current level
                                currentLevel++;
                                //set max level progress
                                setMax(JewelMath.countLevelLimit(currentLevel, base));
                                break;
                            }
                        }
                    }

                    EJApp.print("after while | currentProgress=" +getProgress());

                    max = getMax();

                    decreaseScore = 0;
                    if(currentLevel > 1){
                        // This offset uses the limit of currentLevel - 1 to turn the total into
                        // the in-level target for the final fill.
                        decreaseScore = JewelMath.countLevelLimit(currentLevel - 1, base);
                    }

                    newProgress = progress;
                    if(newProgress > decreaseScore || currentLevel > 1) {
                        newProgress = newProgress - decreaseScore;
                    }

                    cProgress = getProgress();

                    EJApp.print("currentLevel="+currentLevel + " level="+level + " progress="+progress + " newProgress="+newProgress + " decreaseScore="+decreaseScore + " max="+max );

                    for (int current = cProgress; current <= newProgress; current+=incrementer) {
                        //show current state of progress
                        setProgress(current);
                        JewelsUtils.sleepThread(FILL_DELAY);
                    }

                    EJApp.print("end scoring");

                    EJApp.print("after scoring | currentProgress=" +getProgress());
                }
                catch(Exception exc){
                    // Failures are only printed; any level increments already made are kept.
                    exc.printStackTrace();
                }
                }
            }
        });
        mThread.start();
    }

    /**
     * Sets the target at once, then replays the climb from the previous value on a worker thread.
     * The replay stops at the max read before the call.
     */
    public synchronized void updateProgress(int progress) {
        final int cProgress, max;
        final int uProgress;
        cProgress = getProgress();
        max = getMax();
        uProgress = progress;

        setProgress(uProgress);

        Thread mThread = new Thread(new Runnable() {
            @SuppressWarnings("static-access")
            @Override
            public void run() {
                try{
                    // A jump from 200 to 1200 steps by 10. A drop makes the gap negative, so the
                    // step is 1 and the loop does not run.
                    int incrementer = (uProgress - cProgress) / 100;
                    if(incrementer < 1){
                        incrementer = 1;
                    }

                    for (int i = cProgress; i < uProgress && i < max; i+=incrementer ) {
                        int current = i;
                        //show current state of progress
                        setProgress(current);
                        JewelsUtils.sleepThread(FILL_DELAY);
                    }
                }
                catch(Exception exc){
                    exc.printStackTrace();
                    // On failure the bar is set back to the target value.
                    setProgress(uProgress);
                }
            }
        });
        mThread.start();
    }
}
