/*
 * Runs a falling-items catch game driven by a background FFThread, which repeatedly invalidates
 * the FFSurface; the surface's onDraw calls draw here. Each frame does three steps in order: it
 * checks which items the bag has caught, spawns, moves and draws items, then posts the score and
 * missed counts to the activity's text views. Touches move the bag. Catching food raises the score
 * and the difficulty, which shortens the spawn interval and raises item speed. The game ends when
 * an uneatable item is caught or six food items fall. start, pause, resume and end set the state,
 * start or stop the thread, and switch the music; draw does nothing unless the state is STARTED.
 */
package eu.telridor.foodfall;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.widget.TextView;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.lib.Game;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.tools.Common;
import eu.telridor.dutils.tools.Formats;
import eu.telridor.foodfall.components.BitmapManager;
import eu.telridor.foodfall.components.EndType;
import eu.telridor.foodfall.items.Bag;
import eu.telridor.foodfall.items.Food;
import eu.telridor.foodfall.items.Item;
import eu.telridor.foodfall.items.Uneatable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public class FFGame implements Game {
    /**
     * Each FFThread reads FPS once when it starts running, so a change takes effect at the next
     * start. TIME_GEN is the base gap between spawns in milliseconds; difficulty shortens it.
     */
    public static long FPS = 60, TIME_GEN = 1500;
    private int score, missed, difficulty, diffCounter;
    private FFSurface surface;
    private Bag bag;
    /**
     * Number of fallen food items that ends the game; fallen Uneatable items are not counted.
     */
    private final int missedLimit = 6;
    private ArrayList<Item> items = new ArrayList<Item>();
    private final Random random = new Random();
    /**
     * A timeLastGenerate of 0 means no spawn time is set yet, and updateItems then backdates it.
     * timePause stores the moment of pausing so resume can shift the spawn clock.
     */
    private long timeLastGenerate = 0, timePause;
    private final int screenWidth, screenHeight;
    private State state = State.NOT_STARTED;
    private final BitmapManager bitmapManager;
    private final float screenDensity;
    /**
     * reset sets foodSpeed from the screen height; updateLevel raises it by one at every seventh
     * difficulty level.
     */
    private int foodWidth = 0, foodSpeed = 0, foodsLenght = 0, uneatablesLenght = 0;
    private FFThread thread;
    private final int screenDpi;
    private FFActivity activity;

    /**
     * Registers this game with the surface so its touch and draw events reach it, and caches the
     * screen size, density and dpi used for spawn positions, item movement and bag placement.
     */
    public FFGame(FFActivity activity, FFSurface surface, BitmapManager bitmapManager) {
        super();
        this.activity = activity;
        this.surface = surface;
        this.surface.setGame(this);
        this.bitmapManager = bitmapManager;
        DisplayMetrics metrics = Common.loadScreenMetrics(activity);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.density;
        screenDpi = metrics.densityDpi;
    }

    @Override
    public void start() {
        // The state is set before the thread starts so the first invalidated frame is not skipped
        // by draw.
        state = State.STARTED;
        init();
        reset();
        startThread();
        DUtilsSfx.playMusic(activity.getMusic(), DPResources.volumeMusic, DPResources.isMusicEnabled);
    }

    @Override
    public void resume() {
        state = State.STARTED;
        // Moves the last spawn time forward by the pause length so paused time does not count.
        // Example: last spawn at 10000, paused at 10800, resumed at 15800; this gives 15000, so
        // 800 ms of the interval have already passed.
        timeLastGenerate = timeLastGenerate + (System.currentTimeMillis() - timePause);
        startThread();
        DUtilsSfx.playMusic(activity.getMusic(), DPResources.volumeMusic, DPResources.isMusicEnabled);
    }

    @Override
    public void pause() {
        state = State.PAUSED;
        timePause = System.currentTimeMillis();
        stopThread();
        DUtilsSfx.pauseMusic(activity.getMusic());
    }

    @Override
    public void end(EndType end) {
        // Setting END makes draw skip later frames. end is also called from inside updateItems and
        // updateBag, so the current frame still finishes its remaining steps.
        state = State.END;
        activity.openEndDialog(end);
        stopThread();
        DUtilsSfx.pauseMusic(activity.getMusic());
        DUtilsSfx.playSound(activity.getLaugh(), 1, DPResources.isSoundEnabled);
    }

    private void startThread() {
        thread = new FFThread(surface);
        thread.setRunning(true);
        thread.start();
    }

    /**
     * Only clears the running flag, and the thread exits after its current sleep. A failure, such
     * as having no thread yet, is printed and ignored.
     */
    private void stopThread() {
        try {
            thread.setRunning(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With bag set to null, updateBag builds a new bag on the next frame. Setting timeLastGenerate
     * to 0 brings back the short delay before the first spawn.
     */
    public void reset() {
        items.clear();
        bag = null;
        FPS = 60;
        // Example: a screen 1920 pixels high gives a speed of 20.
        foodSpeed = screenHeight / 96;
        score = 0;
        missed = 0;
        difficulty = 1;
        diffCounter = 0;
        timeLastGenerate = 0;
    }

    public void init() {
        initCoords();
        reset();
    }

    /**
     * Must run before any spawn, because getItem uses these counts as bounds for random.nextInt. A
     * count of zero makes nextInt throw, and draw prints and absorbs the error.
     */
    public void initCoords() {
        foodWidth = bitmapManager.getItemWidth();
        foodsLenght = bitmapManager.getFoodsSize();
        uneatablesLenght = bitmapManager.getUneatablesSize();
    }

    @Override
    public void touch(int action, float x, float y) {
        // Before the first frame builds the bag, touches are dropped.
        if (null != bag) {
            bag.update(x, y);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Each step has its own try, so a failure in one does not skip the others. Catches are
        // resolved before items move.
        if (null != bitmapManager && state == State.STARTED) {
            try {
                updateBag(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e2) {
                e2.printStackTrace();
            }
            try {
                updateItems(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e2) {
                e2.printStackTrace();
            }
            try {
                updateCounters();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e2) {
                e2.printStackTrace();
            }
        }
    }

    private void updateItems(Canvas canvas) {
        if (timeLastGenerate == 0) {
            // Backdates the clock for the first frame. At difficulty 1 the limit is 1465 and diff
            // starts at 1250, so the first item spawns about 215 ms later.
            timeLastGenerate = System.currentTimeMillis() - TIME_GEN + 250;
        }
        long now = System.currentTimeMillis();
        long diff = now - timeLastGenerate;
        // The interval shrinks by 35 ms per level: 1465 at level 1, 1150 at level 10. From level
        // 33 on (1500 - 35 × 33 = 345) it stays at the floor of 350.
        long limit = TIME_GEN - difficulty * 35;
        if (limit <= 350) {
            limit = 350;
        }
        generateFood(diff, limit);
        // Removals are collected and applied after the loop, because removing from items while
        // iterating would throw ConcurrentModificationException.
        LinkedList<Item> removable = new LinkedList<>();
        for (Item item : items) {
            // The result of move marks the item for removal. Only Food items are removed and
            // counted as missed; an Uneatable stays in the list.
            boolean remove = item.move(screenDensity, screenHeight);
            try {
                item.draw(canvas);
            } catch (Exception e) {
                // A failed draw asks the bitmap manager to validate its bitmaps, and the loop
                // continues with the next item.
                e.printStackTrace();
                try {
                    bitmapManager.validateBitmaps();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (remove && item instanceof Food) {
                removable.add(item);
            }
        }
        int counter = removable.size();
        if (counter > 0) {
            missed += counter;
            // Several items falling in the same frame can push missed past the limit; end fires on
            // any frame that leaves missed at or above 6.
            if (missed >= missedLimit) {
                end(EndType.MISSED);
            }
            Item item;
            while ((item = removable.poll()) != null) {
                items.remove(item);
            }
        }
    }

    private void generateFood(long diff, long limit) {
        if (diff >= limit) {
            timeLastGenerate = System.currentTimeMillis();
            // x is the item's left edge and lies between foodWidth/2 and screenWidth - foodWidth -
            // 1. Example: width 1080 and foodWidth 100 give x from 50 to 979, so the right edge is
            // at most 1079.
            int x = (int) (foodWidth / 2f) + random.nextInt((int) (screenWidth - (foodWidth * 1.5f)));
            // Types 0 to 3 give Food and type 4 gives Uneatable, so about one spawn in five is
            // uneatable.
            Item item = getItem(random.nextInt(5), x, 0, foodSpeed);
            // Above level 15 the speed gets a random offset from -factor to factor - 1, where
            // factor is difficulty / 8, capped at 10. Level 16 gives -2 to 1, and the cap applies
            // from level 80.
            if (difficulty > 15) {
                int factor = difficulty / 8;
                if (factor > 10) {
                    factor = 10;
                }
                int randSpeed = -factor + (random.nextInt(factor * 2));
                item.setSpeedRand(randSpeed);
            }
            items.add(item);
        }
    }

    private Item getItem(int type, float x, float y, float speed) {
        if (type == 4) {
            return new Uneatable(bitmapManager.getUneatableBitmap(random.nextInt(uneatablesLenght)), x, y, speed, screenDpi);
        }
        return new Food(bitmapManager.getFoodBitmap(random.nextInt(foodsLenght)), x, y, speed, screenDpi);
    }

    private void updateBag(Canvas canvas) {
        if (null == bag) {
            Bitmap bagBitmap = bitmapManager.getBagBitmap();
            // The bag is centred horizontally and rests on the bottom edge, using the bitmap size
            // scaled for the screen dpi.
            float bagX = screenWidth / 2f - bagBitmap.getScaledWidth(screenDpi) / 2;
            float bagY = screenHeight - bagBitmap.getScaledHeight(screenDpi);
            bag = new Bag(bagBitmap, bagX, bagY, 0, screenDpi);
        }
        try {
            bag.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinkedList<Item> removable = null;
        for (Item item : items) {
            // An item counts as caught when its centre point passes the bag's validateTouch test.
            boolean catched = bag.validateTouch(item.getX() + item.getWidth() / 2f, item.getY() + item.getHeight() / 2f);
            if (catched) {
                if (Common.isNull(removable)) {
                    removable = new LinkedList<>();
                }
                if (item instanceof Uneatable) {
                    DUtilsSfx.playSound(activity.getCatchTrash(), 1, DPResources.isSoundEnabled);
                    removable.add(item);
                    // Catching an uneatable item ends the game, but the loop goes on. The item is
                    // still removed, and updateScore counts it along with the food.
                    end(EndType.UNEATABLE);
                } else {
                    DUtilsSfx.playSound(activity.getCatchFood(), 1, DPResources.isSoundEnabled);
                    removable.add(item);
                }
            }
        }
        if (!Common.isNull(removable)) {
            int counter = removable.size();
            if (counter > 0) {
                updateScore(counter);
                Item item;
                while ((item = removable.poll()) != null) {
                    items.remove(item);
                }
            }
        }
    }

    private void updateScore(int counter) {
        score += counter;
        diffCounter += counter;
        updateLevel();
    }

    /**
     * Difficulty rises when diffCounter + 1 is a multiple of 4. With single catches that is every
     * third catch (0 → 1 → 2 → 3 raises it). A double catch from 2 to 4 skips ahead to 7.
     */
    private void updateLevel() {
        int factor = (diffCounter + 1) % 4;
        if (factor == 0) {
            difficulty++;
            diffCounter = 0;
            // Raises speed at levels 7, 14, 21 and so on. Speed is passed by value when an item is
            // created, so only later spawns go faster.
            if (difficulty % 7 == 0) {
                foodSpeed++;
            }
        }
    }

    /**
     * Runs every frame. A missing text view is skipped inside the posted update.
     */
    private void updateCounters() {
        if (activity != null) {
            final TextView scoreTC = activity.getTextScoreValue();
            updateCounter(scoreTC, score);
            final TextView missedTC = activity.getTextMissedValue();
            updateCounter(missedTC, missed);
        }
    }

    private void updateCounter(final TextView view, final int value) {
        // The values are final copies, so changes made after posting do not alter the text that is
        // shown.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != view) {
                    view.setText(Formats.formatNumber(value));
                }
            }
        });
    }

    @Override
    public State getState() {
        return state;
    }

    public int getMissed() {
        return missed;
    }

    public int getScore() {
        return score;
    }
}
