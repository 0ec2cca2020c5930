/*
 * A 3D ball that the player kicks at the dragon in a short penalty-style game. The player steers
 * the ball with setHorizontalPosition and rotateBallHorizontal. playShotAnimation then rolls a
 * random outcome in the inner ShotRunnable, which posts itself to an Android Handler every 25 ms.
 * On each frame it moves and spins the ball one step and fires sounds, dragon animations and
 * toasts at fixed frame counts. Both classes share the isAlive flag, which blocks a new shot while
 * one runs and stops the frame loop; when the frame counter runs out, the ball snaps back to its
 * stored rest position and the runnable is discarded.
 */
package eu.telridor.dragopet.components;

import android.os.Handler;
import android.widget.Toast;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.DragonAnimation;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.utilities.PetMath;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.DUtilsSfx;

import java.util.Random;

import min3d.animation.AnimationObject3d;
import min3d.vos.Number3d;

public class BallItem extends Item {

    private static final String FILE_NAME = "mesh_ball";
    private static final int TEX_ID = R.drawable.texture_ball;
    private static final int FRAMES = 1;
    /**
     * Sign applied to steering and spin. It is 0 until the first shot, then 1 or -1 depending on
     * which side of the dragon in z the ball started.
     */
    private float direction;
    private Random random = new Random();
    private ShotRunnable shot = null;
    /**
     * True while a shot is in flight. startAnimation sets it; the last frame or stopShotAnimation
     * clears it; run reads it to decide whether to keep posting frames.
     */
    private boolean isAlive = false;
    /**
     * Rest position that resetPosition returns the ball to after each shot; only the constructor
     * and setPosition change it, never the steering methods.
     */
    private float positionX;
    private float positionY;
    private float positionZ;
    private DragonPetActivity activity;

    public BallItem(DragonPetActivity activity, Vector3 position, Vector3 scale) {
        super(activity.getApplicationContext(), FILE_NAME, FRAMES, TEX_ID, position, scale);

        this.model.rotation().x = 0f;
        this.positionX = position.x;
        this.positionY = position.y;
        this.positionZ = position.z;
        this.activity = activity;
    }

    public void setPosition(Number3d vector) {
        this.positionX = vector.x;
        this.positionY = vector.y;
        this.positionZ = vector.z;
        this.model.position().x = vector.x;
        this.model.position().y = vector.y;
        this.model.position().z = vector.z;
    }

    public void resetRotation() {

        model.rotation().setAll(0, 0, 0);
    }

    public void resetPosition() {

        this.model.position().setAll(positionX, positionY, positionZ);
    }

    public void rotateBallHorizontal(float angle) {
        // Once direction is nonzero the spin is mirrored by it, so angle 2 with direction -1 adds
        // 2 to z rotation instead of subtracting it.
        this.model.rotation().z -= this.direction != 0 ? angle * this.direction : angle;
    }

    public void rotateBallStraight(float angle) {
        this.model.rotation().x -= this.direction != 0 ? angle * this.direction : angle;
    }

    public void setDirection(int direction) {

        this.direction = direction;
    }

    public void setHorizontalPosition(float vector) {

        // The step is mirrored by direction like the rotations, then x is clamped to [-6, 6]: at x
        // = 5.5 a step of 1 gives 6.5, which is stored as 6.
        this.model.position().x += this.direction != 0 ? vector * this.direction : vector;

        if (this.model.position().x >= 6) {
            this.model.position().x = 6f;
        } else if (this.model.position().x <= -6) {
            this.model.position().x = -6f;
        }
    }

    @Override
    public AnimationObject3d getModel() {
        return model;
    }

    /**
     * Starts a shot only when a dragon exists and no shot is running. The ShotRunnable is reused
     * between calls until a finished shot discards it, and each started shot raises happiness and
     * vibrates the device for 55 ms.
     */
    public void playShotAnimation(Game gameWorld, Handler handler) {

        if (gameWorld != null) {

            Dragon dragon = gameWorld.getDragon();

            if (dragon != null) {

                if (shot == null) {
                    shot = new ShotRunnable(dragon, handler);
                }

                if (!this.isAlive) {
                    shot.startAnimation(dragon);
                    gameWorld.increaseHappiness((int) PetMath.getPercentValue(200f, 4f));
                    activity.getVibrator().vibrate(55);

                }
            }
        }
    }

    public void stopShotAnimation() {
        this.isAlive = false;
    }

    enum GameResult {

        GOAL, DEFENDED, MISSED
    }

    /**
     * Per-shot state and frame loop, run on the thread of the given Handler; it writes the outer
     * ball's model, direction and isAlive.
     */
    class ShotRunnable implements Runnable {

        private static final int FRAMES_DEFENDED = 50;
        private static final int FRAMES_GOAL = 30;
        private static final int FRAMES_MISSED = 30;
        private float shiftX;
        private float shiftZ;
        private float shiftY;
        private float divider = 30f;
        private float dragonX;
        private float dragonZ;
        private float dragonY;
        private float ballX;
        private float ballZ;
        private GameResult gameResult;
        private Dragon dragon;
        /**
         * Frames left in the shot, decremented once per frame; the event handlers compare it
         * before that decrement.
         */
        private int counter = FRAMES_GOAL;
        private Handler handler;

        public ShotRunnable(Dragon dragon, Handler handler) {
            this.dragon = dragon;
            this.handler = handler;
        }

        /**
         * Captures the dragon and ball positions, picks an outcome and per-frame steps, then
         * schedules the first frame 25 ms later. For EGG and any unlisted stage it returns before
         * any step is set up or any frame is posted.
         */
        public void startAnimation(Dragon dragon) {

            try {
                this.dragon = dragon;

                if (dragon != null) {

                    BallItem.this.isAlive = true;
                    float height = dragon.getDragonScale();

                    Number3d dragonPosition = dragon.getDragonModel().position();
                    this.dragonX = dragonPosition.x;
                    this.dragonY = dragonPosition.y;
                    this.dragonZ = dragonPosition.z;


                    switch (dragon.getDragonStadium()) {
                        case BABY:
                            this.dragonY = dragonY - height;
                            break;
                        case TEEN:
                            this.dragonY = dragonY - height;
                            break;
                        case ADULT:
                            this.dragonY = dragonY - height;
                            break;
                        case EGG:
                            return;
                        default:
                            return;
                    }

                    this.ballX = model.position().x;
                    this.ballZ = model.position().z;

                    direction = ballZ > dragonZ ? 1f : -1f;

                    // nextInt(4) gives 0 to 3: 0 and 1 mean DEFENDED (half of all shots), while 2
                    // means GOAL and 3 means MISSED (a quarter each).
                    int result = random.nextInt(4);

                    switch (result) {
                        case 3:

                            // For a miss the x step points away from the dragon; if the ball is
                            // level with it, 3 % 2 == 1 picks 0.1 so it still drifts sideways.
                            this.shiftX = (this.ballX - this.dragonX) / divider;

                            if (shiftX == 0) {
                                shiftX = result % 2 == 1 ? 0.1f : -0.1f;
                            }
                            gameResult = GameResult.MISSED;


                            break;
                        case 2:
                            // Goal and defended shots move x toward the dragon, closing the gap in
                            // divider (30) frames.
                            this.shiftX = -(this.ballX - this.dragonX) / divider;

                            gameResult = GameResult.GOAL;

                            break;
                        case 1:
                        case 0:
                            this.shiftX = -(this.ballX - this.dragonX) / divider;

                            gameResult = GameResult.DEFENDED;

                            break;
                    }

                    // The random term is at most 0.01 * 0.3 = 0.003, so the max always yields
                    // 0.08, a steady rise per frame.
                    this.shiftY = (float) Math.max(0.08f, 0.01 * Math.random() * 0.3f);

                    // Together with the direction factor in moveBall, z changes by -(ballZ -
                    // dragonZ) / 30 per frame. From ballZ 5 toward dragonZ -1, direction is 1,
                    // shiftZ is -0.2, and z reaches -1 after 30 frames.
                    this.shiftZ = (-direction * (this.ballZ - this.dragonZ)) / divider;

                    DUtilsSfx.playSound(DPResources.soundBall, DPResources.volumeSound, DPResources.isSoundEnabled);


                    // The loop runs counter + 1 frames, so a goal lasts 31 frames, about 0.8 s at
                    // 25 ms each.
                    switch (gameResult) {

                        case GOAL:
                            counter = FRAMES_GOAL;
                            break;
                        case DEFENDED:
                            counter = FRAMES_DEFENDED;
                            break;
                        case MISSED:
                            counter = FRAMES_MISSED;
                            break;
                    }

                    handler.postDelayed(this, 25);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void run() {

            try {

                // Once isAlive is false, whether the last frame cleared it in this same call or
                // stopShotAnimation did, the dragon goes back to idle. The last frame has still
                // posted one more run, which does the same.
                if (BallItem.this.isAlive) {

                    playFrame();

                    handler.postDelayed(this, 25);
                }

                if (!BallItem.this.isAlive) {
                    dragon.setState(PetState.IDLE);
                    dragon.playAnimation(DragonAnimation.IDLE, true);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        private void playFrame() throws InterruptedException {

            moveBall();

            switch (gameResult) {
                case GOAL:
                    processGoal();
                    break;
                case DEFENDED:
                    processDefended();
                    break;
                case MISSED:
                    processMissed();
                    break;
            }

            /** Rotate ball forward */
            rotateBallStraight(shiftZ * -60f);


            // The post-decrement test sees the old value, so the shot ends on the frame where
            // counter was 0. This thread then sleeps 300 ms before clearing isAlive and shot, so
            // the next playShotAnimation builds a fresh runnable.
            if (counter-- <= 0) {
                resetPosition();
                resetRotation();

                DUtilsSfx.playSound(DPResources.soundWhistle, DPResources.volumeSound, DPResources.isSoundEnabled);

                Thread.sleep(300);

                BallItem.this.isAlive = false;
                BallItem.this.shot = null;
            }
        }

        /**
         * Process Goal animation and messages
         */
        private void processGoal() {

            // counter is checked before playFrame's decrement, so with 30 frames this fires on the
            // 11th frame.
            if (counter == 20) {
                DUtilsSfx.playSound(DPResources.soundWhistle, DPResources.volumeSound, DPResources.isSoundEnabled);

                BallItem.this.sendMessage(handler, activity.getString(R.string.interaction_play_goal));
            }
        }

        /**
         * Process Defended animation and messages
         */
        private void processDefended() {

            // On the first frame (50) the dragon flies up. At 35 the z step is reversed and
            // doubled, so the ball bounces back twice as fast and its spin flips. At 10 the dragon
            // flies down.
            switch (counter) {
                case FRAMES_DEFENDED:
                    dragon.playAnimation(DragonAnimation.FLY_UP, false);
                    break;
                case FRAMES_DEFENDED - 15:
                    shiftZ = -shiftZ * 2;
                    BallItem.this.sendMessage(handler, activity.getString(R.string.interaction_play_defended));
                    break;
                case FRAMES_DEFENDED - 40:
                    dragon.playAnimation(DragonAnimation.FLY_DOWN, false);
                    break;
            }
        }

        /**
         * Process Missed animation and messages
         */
        private void processMissed() {

            if (counter == 20) {
                BallItem.this.sendMessage(handler, activity.getString(R.string.interaction_play_missed));
            } else if (counter == 20 + 4) {
                DUtilsSfx.playSound(DPResources.soundWhoosh, DPResources.volumeSound, DPResources.isSoundEnabled);
            }

        }

        /**
         * Move the ball in given directions
         */
        private void moveBall() {

            model.position().x += shiftX;
            model.position().y += shiftY;
            model.position().z += shiftZ * direction;
        }
    }

    private void sendMessage(final Handler handler, final String message) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                    // Gravity value 1 is Gravity.CENTER_HORIZONTAL; the negative y offset of a
                    // quarter of the screen height lifts the toast above its default place.
                    toast.setGravity(1, 0, -(int) (DPResources.screenHeight / 4f));
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
