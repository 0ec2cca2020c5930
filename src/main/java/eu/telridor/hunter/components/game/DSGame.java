/*
 * Runs the hunter game's rules, one step per call. Each draw() runs gameUpdate(), which works in a
 * fixed order: it turns the heading, moves the shield, spawns elementals and catches them, then
 * moves the snake, growing it by the number eaten. It then spawns and moves blobs, resolves
 * fireball, shield and dragon hits, and finally updates energy, score, level and level type. Much
 * of the player state is public static and shared with other classes: heading, life, energy,
 * fireballs, shield and boss count. start() resets everything and launches a DSThread, pause() and
 * resume() stop and restart it while keeping the level timer honest, and end() stops it and opens
 * the end dialog.
 */
package eu.telridor.hunter.components.game;

import android.graphics.Canvas;
import android.graphics.RectF;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.commons.enums.Elementals;
import eu.telridor.dragopet.commons.enums.LevelTypes;
import eu.telridor.dragopet.lib.Game;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.foodfall.State;
import eu.telridor.foodfall.components.EndType;
import eu.telridor.hunter.HBitmapManager;
import eu.telridor.hunter.activities.HunterGameActivity;
import eu.telridor.hunter.components.BlobFactory;
import eu.telridor.hunter.components.ElementalFactory;
import eu.telridor.hunter.components.items.FireBall;
import eu.telridor.hunter.components.items.blobs.Blob;
import eu.telridor.hunter.components.items.blobs.BossBlob;
import eu.telridor.hunter.components.items.elementals.Elemental;
import eu.telridor.hunter.components.old.Cell;
import eu.telridor.hunter.components.old.DragoSnake;
import eu.telridor.hunter.components.old.FireShield;
import eu.telridor.hunter.view.DSGameView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public class DSGame implements Game {

    /**
     * Integer division gives 180 degrees, the starting heading; updateAngle uses twice this value
     * (360) as the full circle.
     */
    public static final float DEF_ANGLE = 360 / 2;
    public static final float TWO_PI = 6.2831855F;
    /**
     * Shared fireball list; restartStats replaces it with a new list and initParams clears it.
     */
    public static ArrayList<FireBall> fireBalls;
    /**
     * Stays null until the first createShield; initParams sets it back to null.
     */
    public static FireShield fireShield;
    // Distance keepers
    private static float RANGE_ESCAPE = DPResources.screenDensity * 200;
    public static float RANGE_SHIELD_RADIUS = DPResources.screenDensity * 48;
    /**
     * Ranges are in density-independent units, computed once at class load from the density known
     * then: a blob whose centre is within 38 dp of the dragon's centre counts as a hit.
     */
    public static float RANGE_MONSTER_DISTANCE_HIT = DPResources.screenDensity * 38;
    /**
     * Blobs farther than 350 dp from the dragon are not updated, so they stand still.
     */
    public static float RANGE_MONSTER_DISTANCE_FAR = DPResources.screenDensity * 350;
    public static float RANGE_MONSTER_DISTANCE_CLOSE = DPResources.screenDensity * 100;
    // Speed params
    public static float SPEED_GLOBAL =  0.5F * DPResources.screenDensity;
    /**
     * Speeds scale from SPEED_GLOBAL; for example, with density 2 the global speed is 1.0, a blob
     * moves 0.9, an elemental 1.0 and a fireball 1.1.
     */
    public static float SPEED_BLOB =  0.9F * SPEED_GLOBAL;
    public static float SPEED_ELEMENTAL = 1.0F * SPEED_GLOBAL;
    public static float SPEED_FIREBALL =  1.1F * SPEED_GLOBAL;
    // Current direction in degrees
    public static float ANGLE = DEF_ANGLE;
    // Game parameters
    public static float PARAM_AGILITY = 7.5F;
    public static float PARAM_SPEED = 0.875F * SPEED_GLOBAL;
    /**
     * Two points of life: the first blob hit drops life to 1 and grants transparency, and the
     * second drops it to 0 and ends the game.
     */
    public static float PARAM_MAX_LIFE = 2;
    public static float PARAM_MAX_ENERGY = 100;
    public static float PARAM_FIREBALL_RANGE_MAX = 55;
    public static float PARAM_FIREBALL_DAMAGE = 10;
    /**
     * Energy added on every gameUpdate call, capped at PARAM_MAX_ENERGY by updateEnergy.
     */
    public static float PARAM_ENERGY_REGENARATION = 0.1F;
    public static int PARAM_SHIELD_LIFE_MAX = 75;
    public static float CURRENT_LIFE = PARAM_MAX_LIFE;
    public static float CURRENT_ENERGY = PARAM_MAX_ENERGY;
    // Variables
    public static float COST_FIREBALL = 5;
    /**
     * A fireball costs 5 and a shield 30 energy, out of a maximum of 100.
     */
    public static float COST_SHIELD = 30;
    /**
     * Set after a hit that is not fatal; while it is true, blob contact takes no life.
     * validateTransparency clears it after 76 updates.
     */
    public static boolean TRANSPARENT = false;
    /**
     * While this is above zero, updateLevel does not advance the level; it is decremented when a
     * boss dies and reset to 0 by restartStats and initParams.
     */
    public static int BOSS_ON_SCREEN = 0;

    /**
     * Time when the current level's countdown began; each level-up resets it and resume moves it
     * forward by the paused time.
     */
    private long timerStart;
    private long timeCounter;
    /**
     * Set by pause and read by resume to work out how long the game was paused.
     */
    private long timerPaused;
    private boolean gameOver = false;
    /**
     * Size of the dragon bitmap, passed to Elemental.validateCatch as the catch area.
     */
    private final int dragonWidth;
    private final int dragonHeight;
    private Random random = new Random();
    private DSGameView dsView;
    private HunterGameActivity activity;
    private final HBitmapManager bitmapManager;
    private ArrayList<Blob> blobs;
    private ArrayList<Elemental> elementals;
    private DragoSnake snake;
    private DSThread thread;
    // Game state
    private State state = State.NOT_STARTED;
    /**
     * Sine and cosine of ANGLE, cached by countAngles and used by snake.move and by new fireballs.
     */
    private float sin = 0;
    private float cos = 0;
    private int collectedEPurple = 0;
    private int collectedEBlue = 0;
    private int collectedEYellow = 0;
    private int collectedERed = 0;
    private int collectedEGreen = 0;

    /**
     * Total of all colours caught, shown in the collected counter.
     */
    private int collectedElementals = 0;
    private int score = 0;
    private int destroyedBlobs = 0;
    private int destroyedMini = 0;
    private int destroyedBoss = 0;
    private int gameLevel = 1;
    private int transparencyCounter = 0;

    /**
     * BOSS on every fifth level and COLLECT otherwise, as set by updateLevelType.
     */
    private LevelTypes LEVEL_TYPE = LevelTypes.COLLECT;
    /**
     * Length of a collect level, in seconds.
     */
    private int maxTime = 28;

    /**
     * Reads the dragon size first, then calls restartStats so that every list exists before
     * start() or the getters are used.
     */
    public DSGame(HunterGameActivity activity, DSGameView dsView, HBitmapManager bitmapManager) {
        this.bitmapManager = bitmapManager;
        this.activity = activity;
        this.dsView = dsView;
        this.dragonWidth = bitmapManager.getDragon().getWidth();
        this.dragonHeight = bitmapManager.getDragon().getHeight();
        restartStats();
    }

    /**
     * Builds new list objects instead of clearing the old ones, so any list earlier returned by
     * getBlob, getElementals or getFireBalls no longer belongs to the game. Life, energy and
     * transparency are reset only in initParams; start() calls both.
     */
    public void restartStats() {
        fireBalls = new ArrayList<FireBall>();
        snake = new DragoSnake();

        blobs = new ArrayList<Blob>();
        elementals = new ArrayList<Elemental>();
        gameOver = false;
        gameLevel = 1;
        collectedEPurple = 0;
        collectedEBlue = 0;
        collectedEYellow = 0;
        collectedERed = 0;
        collectedEGreen = 0;

        collectedElementals = 0;
        destroyedBlobs = 0;
        destroyedBoss = 0;
        destroyedMini = 0;
        score = 0;
        BOSS_ON_SCREEN = 0;
        LEVEL_TYPE = LevelTypes.COLLECT;

        timerStart = System.currentTimeMillis();
        timeCounter = System.currentTimeMillis();
    }

    /**
     * Resets the shared static player state: full life and energy, no transparency, no fireballs
     * and no shield.
     */
    public void initParams() {
        BOSS_ON_SCREEN = 0;
        LEVEL_TYPE = LevelTypes.COLLECT;
        CURRENT_LIFE = PARAM_MAX_LIFE;
        CURRENT_ENERGY = PARAM_MAX_ENERGY;
        TRANSPARENT = false;
        transparencyCounter = 0;

        if (fireBalls != null) {
            fireBalls.clear();
        }
        if (fireShield != null) {
            fireShield = null;
        }

    }

    public void gameUpdate() {
        // Turn left or right before next move
        updateAngle(ANGLE);
        // The last cell is the head; it is fetched once, before snake.move, and the same Cell is
        // passed to every step below.
        Cell dragon = snake.getCells().getLast();
        // Update shield
        updateShield(dragon);
        // If needed add some elementals
        valiteElementalsNumber(dragon);
        // Collect food before moving, eaten elementals can be added
        int catchedFood = updateElementals(dragon);
        // Move snake depends on user interaction
        updateSnake(catchedFood);
        // If needed add some blobs
        generateBlobs(dragon);
        // Move monsters
        updateBlobs(dragon);
        // Update transparency if needed
        validateTransparency();
        // Update fireballs when needed
        validateFireBalls();
        // Update energy
        updateEnergy();
        // Update score
        updateScore();
        // Update current game level
        updateLevel();
        // Update level type
        updateLevelType();
        // Logs the current level type on every update.
        DpDebug.print(LEVEL_TYPE + "");
    }

    /**
     * Only gameLevel % 5 decides the result, because the last check overrides the earlier ones.
     * Levels 5 and 10 become BOSS and levels 4 and 6 become COLLECT; level 0 also ends as BOSS.
     */
    public void updateLevelType() {
        if (gameLevel == 0) {
            LEVEL_TYPE = LevelTypes.COLLECT;
        }
        if (gameLevel % 5 != 0) {
            LEVEL_TYPE = LevelTypes.COLLECT;
        }
        if (gameLevel % 5 == 0) {
            LEVEL_TYPE = LevelTypes.BOSS;
        }
    }

    public void updateEnergy() {
        CURRENT_ENERGY += PARAM_ENERGY_REGENARATION;
        if (CURRENT_ENERGY > PARAM_MAX_ENERGY) {
            CURRENT_ENERGY = PARAM_MAX_ENERGY;
        }
    }

    /**
     * Works on a copy of ANGLE and writes it back only while a turn flag is set; left wins if both
     * flags are set. countAngles runs every frame, so sin and cos always match ANGLE.
     */
    private void updateAngle(float angle) {
        if (HunterGameActivity.turningLeft || HunterGameActivity.turningRight) {
            // Add or subtract depends on turning right or left
            // Turning half steps is not allowed
            if (HunterGameActivity.turningLeft) {
                // Each frame of turning moves the heading by PARAM_AGILITY degrees (7.5).
                angle += PARAM_AGILITY;
            } else if (HunterGameActivity.turningRight) {
                angle -= PARAM_AGILITY;
            }
            // Set angle to min or max if user keeps pressing
            // when it exceeded limits
            if (angle > DEF_ANGLE * 2) {
                // Wraps past the full circle: from 360, one more left step gives 367.5, which
                // becomes 0. A heading of exactly 360 is kept.
                angle = 0;
            } else if (angle < 0) {
                // Wraps below zero to 359: from 0, one right step gives -7.5, which becomes 359.
                angle = (DEF_ANGLE * 2) - 1;
            }
            // Finally update the angle
            ANGLE = angle;
        }
        countAngles();
    }

    /**
     * Multiplies degrees by π/180 to get radians, stores sin and cos in the fields and returns the
     * radians.
     */
    public float countAngles() {

        float radians = 0.01745329251994F * ANGLE;
        sin = (float) Math.sin(radians);
        cos = (float) Math.cos(radians);
        return radians;
    }

    private void updateScore() {
        // The score is rebuilt from the counters each frame rather than added up. For example, 2
        // purple, 1 red and 1 mini kill give 200 + 1000 + 1000 = 2200.
        score = collectedEPurple * 100 + collectedEBlue * 250 + collectedEYellow * 500 + collectedEGreen * 750 + collectedERed * 1000;
        score += destroyedMini * 1000 + destroyedBoss * 2500;
    }

    private void updateLevel() {
        // The level clock is frozen while a boss is alive.
        if (BOSS_ON_SCREEN > 0) return;
        // The cast applies to the elapsed milliseconds before the division. For example, 30000 ms
        // elapsed gives 28 - 30 = -2, so the level advances.
        int seconds = maxTime - (int) (System.currentTimeMillis() - timerStart) / 1000;
        if (LEVEL_TYPE == LevelTypes.BOSS) {
            // A BOSS level with no boss on screen advances at once.
            seconds = 0;
        }
        if (seconds <= 0) {
            gameLevel++;
            timerStart = System.currentTimeMillis();
            DUtilsSfx.playSound(DPResources.soundDiscipline, DPResources.volumeSound, DPResources.isSoundEnabled);
        }
    }

    /**
     * Copies the counters, life and energy into the activity's widgets; end() calls it so the
     * final values are shown.
     */
    public void updateComponents() {
        activity.getTextScore().setText(String.valueOf(score));
        activity.getTextRound().setText(String.valueOf(gameLevel));
        activity.getTextCollected().setText(String.valueOf(collectedElementals));
        activity.getTextDestroyed().setText(String.valueOf(destroyedBlobs));
        activity.updateLifeBar(CURRENT_LIFE);
        activity.updateEnergyBar(CURRENT_ENERGY);
    }

    private void generateBlobs(Cell dragon) {
        // Spawning rules live in BlobFactory, which receives the level type and level number.
        BlobFactory.generate(bitmapManager, blobs, LEVEL_TYPE, dragon, gameLevel);
    }

    /**
     * Move blobs depends on dragons current position
     */
    private void updateBlobs(Cell dragon) {
        RectF dragonPos = dragon.getRect();
        float dragonX = dragonPos.centerX();
        float dragonY = dragonPos.centerY();
        // Killed blobs are collected here and removed after the loop. Calling blobs.remove inside
        // the iterator loop would throw ConcurrentModificationException.
        LinkedList<Blob> tmpDestroyed = new LinkedList<Blob>();
        Blob blob;

        for (Iterator<Blob> itr = blobs.iterator(); itr.hasNext(); ) {
            blob = itr.next();
            float bodyX = blob.getX();
            float bodyY = blob.getY();

            // Fireballs are checked before the shield. A blob hit by either, including a boss that
            // survives, skips the distance and movement steps this frame.
            if (validateFireballHit(tmpDestroyed, blob, bodyX, bodyY)) continue;
            if (validateFireShieldHit(tmpDestroyed, blob, bodyX, bodyY)) continue;

            // Calculate distance to dragon
            float xx = dragonX - bodyX;
            // The vector from the blob to the dragon; its length is the Euclidean distance used
            // for the hit and chase ranges.
            float yy = dragonY - bodyY;
            float lenght = (float) Math.sqrt(xx * xx + yy * yy);
            // If monster hits the dragon, game is over
            if (lenght < RANGE_MONSTER_DISTANCE_HIT && validateHitSituation()) {
                // validateHitSituation runs, and may cost life, only within hit range. It returns
                // true only on a fatal hit, and then the game ends and the loop stops; blobs
                // already marked are still removed below.
                end(EndType.USER_EXIT);
                break;
            }
            if (lenght < RANGE_MONSTER_DISTANCE_FAR) {
                blob.update(lenght, xx, yy);
            }
        }

        while (tmpDestroyed.size() > 0) {
            Blob tmp = tmpDestroyed.poll();
            blobs.remove(tmp);
        }

    }

    private void valiteElementalsNumber(Cell dragon) {
        ElementalFactory.generate(LEVEL_TYPE, elementals, random, dragon, gameLevel, bitmapManager);
    }

    /**
     * Move elementals depends on dragons current position
     */
    private int updateElementals(Cell dragon) {
        // On boss levels elementals are neither caught nor moved, and 0 is returned so the snake
        // does not grow.
        if (LEVEL_TYPE == LevelTypes.BOSS) return 0;
        int catchedFood = 0;

        RectF dragonPos = dragon.getRect();
        float dragonX = dragonPos.centerX();
        float dragonY = dragonPos.centerY();
        Elemental e;
        LinkedList<Elemental> tmpDestroyed = new LinkedList<Elemental>();
        for (Iterator<Elemental> itr = elementals.iterator(); itr.hasNext(); ) {
            e = itr.next();

            // A caught elemental is counted by colour and queued for removal. One that is not
            // caught moves only while the dragon is within RANGE_ESCAPE, 200 dp.
            if (e.validateCatch(dragon, dragonWidth, dragonHeight)) {
                DUtilsSfx.playSound(DPResources.soundDSEat, DPResources.volumeSound, DPResources.isSoundEnabled);
                catchedFood++;
                switch (e.getType()) {
                    case PURPLE:
                        collectedEPurple++;
                        break;
                    case BLUE:
                        collectedEBlue++;
                        break;
                    case YELLOW:
                        collectedEYellow++;
                        break;
                    case GREEN:
                        collectedEGreen++;
                        break;
                    case RED:
                        collectedERed++;
                        break;
                    // Any other type adds no colour points but still counts in catchedFood and
                    // collectedElementals.
                    default:
                        break;
                }
                tmpDestroyed.add(e);
            } else {
                // Calculate distance to dragon
                float bodyX = e.getX();
                float bodyY = e.getY();
                float xx = dragonX - bodyX;
                float yy = dragonY - bodyY;
                float lenght = (float) Math.sqrt(xx * xx + yy * yy);
                // If dragon is near enough run away
                if (lenght < RANGE_ESCAPE) {
                    // The distance and vector are passed so the elemental can move relative to the
                    // dragon.
                    e.update(lenght, xx, yy);
                }
            }
        }

        while (tmpDestroyed.size() > 0) {
            Elemental tmp = tmpDestroyed.poll();
            elementals.remove(tmp);
        }

        collectedElementals += catchedFood;
        return catchedFood;
    }

    public void createFireball() {
        // Energy equal to the cost is enough: 5 energy buys a fireball and leaves 0.
        if (CURRENT_ENERGY < COST_FIREBALL) return;
        // Get position for start point of launched fireball
        Cell head = snake.getCells().getLast();
        // The fireball starts at the head with the current heading and the sin and cos cached by
        // this frame's countAngles.
        float fireX = head.getX();
        float fireY = head.getY();
        fireBalls.add(new FireBall(bitmapManager.getFireball(), fireX, fireY, ANGLE, sin, cos));
        // Cut energy
        CURRENT_ENERGY -= COST_FIREBALL;
        DUtilsSfx.playSound(DPResources.soundFireBall, DPResources.volumeSound + 0.15F, DPResources.isSoundEnabled);
    }

    public void createShield() {
        // Needs at least 30 energy. An existing shield is regenerated at the head with full life,
        // and otherwise a new one is created.
        if (CURRENT_ENERGY < COST_SHIELD) return;
        // Get position for shield
        Cell head = snake.getCells().getLast();
        float xx = head.getX();
        float yy = head.getY();

        // SHIELD
        if (fireShield == null) {
            fireShield = new FireShield(xx, yy, PARAM_SHIELD_LIFE_MAX, bitmapManager);
        } else {
            fireShield.regenerateFireShield(xx, yy, PARAM_SHIELD_LIFE_MAX);
        }
        CURRENT_ENERGY -= COST_SHIELD;
        DUtilsSfx.playSound(DPResources.soundFireShield, DPResources.volumeSound + 0.15F, DPResources.isSoundEnabled);
    }

    /**
     * catchedFood is the number of elementals eaten this frame and is passed to snake.move.
     */
    private void updateSnake(int catchedFood) {
        // Move snake before view update
        snake.move(sin, cos, catchedFood);
    }

    /**
     * The first fireball that reports a hit decides the result. A boss takes PARAM_FIREBALL_DAMAGE
     * and counts as killed only when hitFireball returns true; any other blob is queued for
     * removal at once. Fireballs are not removed here; validateFireBalls drops those reporting
     * isUnused.
     */
    private boolean validateFireballHit(LinkedList<Blob> tmpDestroyed, Blob blob, float bodyX, float bodyY) {
        for (Iterator<FireBall> itr2 = fireBalls.iterator(); itr2.hasNext(); ) {
            FireBall ball = itr2.next();
            // Skip fireballs that missed this blob
            if (!ball.validateHit(blob)) continue;
            if (blob instanceof BossBlob) {
                BossBlob boss = (BossBlob) blob;
                boolean status = boss.hitFireball(tmpDestroyed, PARAM_FIREBALL_DAMAGE);
                if (status) {
                    destroyedBoss++;// Boss killed
                    destroyedBlobs++;
                    BOSS_ON_SCREEN--;
                    DUtilsSfx.playSound(DPResources.soundBlobBossDie, DPResources.volumeSound + 1.5F, DPResources.isSoundEnabled);
                }
            } else {
                tmpDestroyed.add(blob);
                destroyedMini++;
                destroyedBlobs++;
                DUtilsSfx.playSound(DPResources.soundBlobDie, DPResources.volumeSound, DPResources.isSoundEnabled);
            }
            return true;
        }
        return false;
    }

    private boolean validateFireShieldHit(LinkedList<Blob> tmpDestroyed, Blob blob, float bodyX, float bodyY) {
        // The shield affects only blobs that are not bosses, and only while it exists and is not
        // depleted. FireShield.validateHit receives the removal list.
        if (blob instanceof BossBlob || fireShield == null || fireShield.isDepleated()) return false;
        if (!fireShield.validateHit(tmpDestroyed, blob)) return false;
        destroyedMini++;
        destroyedBlobs++;
        DUtilsSfx.playSound(DPResources.soundBlobDie, DPResources.volumeSound, DPResources.isSoundEnabled);
        return true;
    }

    /**
     * Returns true only for a fatal hit. With life 2, a hit drops it to 1, sets transparency,
     * vibrates for 40 ms and returns false. A later hit drops it to 0, vibrates for 65 ms and
     * returns true. Transparency or an active shield blocks the hit, and life already at 0 returns
     * true.
     */
    private boolean validateHitSituation() {
        if (TRANSPARENT) return false;
        if (fireShield != null && !fireShield.isDepleated()) return false;
        if (CURRENT_LIFE > 0) {
            CURRENT_LIFE -= 1F;
            TRANSPARENT = true;
            if (CURRENT_LIFE <= 0) {
                activity.getVibrator().vibrate(65);
                return true;
            }
            activity.getVibrator().vibrate(40);
            return false;
        }
        return true;
    }

    private void validateTransparency() {
        if (!TRANSPARENT) return;
        transparencyCounter++;
        // The counter runs 1 to 76, so transparency lasts 76 updates.
        if (transparencyCounter > 75) {
            transparencyCounter = 0;
            TRANSPARENT = false;
        }
    }

    private void validateFireBalls() {
        // If list is empty skip this part
        if (fireBalls == null || fireBalls.size() == 0) return;
        // The contains check keeps a fireball from being queued twice; removal happens after the
        // loop for the same reason as in updateBlobs.
        LinkedList<FireBall> tmp = new LinkedList<FireBall>();
        for (Iterator<FireBall> itr3 = fireBalls.iterator(); itr3.hasNext(); ) {
            FireBall ball = itr3.next();
            if (ball.isUnused() && !tmp.contains(ball)) {
                tmp.add(ball);
            }
        }
        // Remove destroyed fireballs
        while (tmp.size() > 0) {
            FireBall tmp2 = tmp.poll();
            fireBalls.remove(tmp2);
        }
    }

    private void updateShield(Cell dragon) {
        // Update shields position
        if (fireShield != null && !fireShield.isDepleated()) {
            // An active shield follows the dragon's position each frame.
            fireShield.updateCoordinates(dragon.getX(), dragon.getY());
        }
    }

    public int getDestroyedBlobs() {
        return destroyedBlobs;
    }

    public int getCollectedEPurple() {
        return collectedEPurple;
    }

    public int getCollectedEBlue() {
        return collectedEBlue;
    }

    public int getCollectedEYellow() {
        return collectedEYellow;
    }

    public int getCollectedERed() {
        return collectedERed;
    }

    public int getCollectedEGreen() {
        return collectedEGreen;
    }

    public int getCollectedElementals() {
        return collectedElementals;
    }

    public int getScore() {
        return score;
    }

    public int getRound() {
        return gameLevel;
    }

    public boolean isGameOver() {
        return gameOver;
    }

    public DragoSnake getSnake() {
        return snake;
    }

    /**
     * Returns the live list, not a copy; restartStats replaces it.
     */
    public ArrayList<Blob> getBlob() {
        return blobs;
    }

    public ArrayList<Elemental> getElementals() {
        return elementals;
    }

    public ArrayList<FireBall> getFireBalls() {
        return fireBalls;
    }

    private void resumeMusic() {
        // Loads the music once into the shared DPResources field, then plays it. Exceptions are
        // printed so that an audio failure does not stop the game.
        try {
            if (DPResources.isMusicEnabled) {
                if (DPResources.musicGame3 == null) {
                    DPResources.musicGame3 = DUtilsSfx.loadMusic(new AndroidAudio(activity), "music/music_3.mp3", true);
                }
                DUtilsSfx.playMusic(DPResources.musicGame3, DPResources.volumeMusic, DPResources.isMusicEnabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startThread() {
        // A new DSThread is created each time, because a Java Thread cannot be started twice.
        thread = new DSThread(this, dsView);
        thread.setRunning(true);
        thread.start();
    }

    private void stopThread() {
        try {
            // Only clears the running flag; the loop ends after its current pass, and this call
            // does not wait for it. When no thread has been created, the NullPointerException is
            // caught and printed.
            thread.setRunning(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        // Both resets run before the thread starts, so the first update sees fresh lists and full
        // life and energy.
        restartStats();
        initParams();
        state = State.STARTED;
        gameOver = false;
        startThread();
        resumeMusic();
    }

    @Override
    public void resume() {
        state = State.STARTED;
        // Moving timerStart forward by the paused time keeps the pause out of the level countdown.
        // For example, after 20 s elapsed and a 10 s pause, the countdown still shows 20 s
        // elapsed.
        long diffTime = System.currentTimeMillis() - timerPaused;
        timerStart += diffTime;
        timeCounter += diffTime;
        startThread();
        resumeMusic();
        if (dsView != null) {
            dsView.postInvalidate();
        }
    }

    @Override
    public void pause() {
        state = State.PAUSED;
        timerPaused = System.currentTimeMillis();
        DUtilsSfx.pauseMusic(DPResources.musicGame3);
        stopThread();
    }

    @Override
    public void end(EndType end) {
        // updateComponents runs before the dialog opens, so it shows the final score and counters.
        DUtilsSfx.playSound(DPResources.soundDSBreath, DPResources.volumeSound, DPResources.isSoundEnabled);
        DUtilsSfx.pauseMusic(DPResources.musicGame3);
        updateComponents();
        stopThread();
        state = State.END;
        gameOver = true;
        activity.openDialogGameEnd();
    }

    @Override
    public void draw(Canvas canvas) {
        // Every draw call runs one full game update; the canvas is not used here.
        gameUpdate();
    }

    @Override
    public void touch(int action, float x, float y) {

    }

    @Override
    public State getState() {
        return state;
    }
}
