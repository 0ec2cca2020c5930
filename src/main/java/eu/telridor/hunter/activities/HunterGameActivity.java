/*
 * Runs one round of the hunter game on screen. onCreate loads sound settings, screen metrics,
 * bitmaps and upgrade values, which go into DSGame's static parameters, then builds the DSGame and
 * hands it to the game view. A touch listener on four buttons sets the static turning flags or
 * asks the game for a fireball or a shield. Lifecycle callbacks pause a running game behind a
 * pause dialog. openDialogGameEnd pays out coins, records high scores and lifetime totals, then
 * shows the result dialog and checks achievements.
 */
package eu.telridor.hunter.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.activity.AllActivity;
import eu.telridor.dragopet.commons.enums.DSUpgrade;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DSUpgrades;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.DUtils;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.foodfall.State;
import eu.telridor.foodfall.components.EndType;
import eu.telridor.hunter.HBitmapManager;
import eu.telridor.hunter.HBitmapManagerImpl;
import eu.telridor.hunter.components.game.DSGame;
import eu.telridor.hunter.highscores.DHMem;
import eu.telridor.hunter.highscores.DSHighScoreManager;
import eu.telridor.hunter.highscores.HighScore;
import eu.telridor.hunter.view.DSGameView;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.HunterRoundEvent;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

public class HunterGameActivity extends AllActivity {

    /**
     * Set in onCreate from screen density. Public static, so every reader shares the value from
     * the latest onCreate.
     */
    public static float CELL_SIZE;
    public static int STAGE_SIZE;

    // coins earned per collected elemental
    private static final int PRICE_ELEM_PURPLE = 3;
    private static final int PRICE_ELEM_BLUE = 5;
    private static final int PRICE_ELEM_YELLOW = 8;
    private static final int PRICE_ELEM_GREEN = 12;
    private static final int PRICE_ELEM_RED = 15;

    /**
     * Public static steering flags written only by the touch listener paths here. handleLeftButton
     * and handleRightButton each set one flag and clear the other, and stopTurning clears both, so
     * at most one flag is true after any of them.
     */
    public static boolean turningLeft = false;
    public static boolean turningRight = false;

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity. Dialog shows are posted through it to run after the current callback.
     */
    private final Handler handler = new Handler();

    /**
     * Opened in onCreate and used in fillEndDialog. Its database is closed in onDestroy.
     */
    private DSHighScoreManager highscoreManager;

    private DSGameView gameView;
    private TextView textScore;
    private TextView textRound;
    private TextView textCollected;
    private TextView textDestroyed;
    private ProgressBar barLife;
    private ProgressBar barEnergy;

    private Button buttonLeft;
    private Button buttonRight;
    private Button buttonFire;
    private Button buttonShield;

    private DSGame dsGame;
    private HBitmapManager bitmapManager;
    private VibratorController vibrator;

    /**
     * Each dialog field is null when no dialog of that kind is open. The close methods dismiss the
     * dialog and reset the field to null.
     */
    private Dialog dialogGameInitial = null;
    private Dialog dialogGameEnd = null;
    private Dialog dialogGamePause = null;

    /**
     * Returns true without adding items, so the menu has no entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Shared handler for the pause and end dialogs. Resume and finish act on the game, then drop
     * the pause dialog. Retry restarts the game on the same DSGame and drops the end dialog. Exit
     * finishes the activity.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int idView = view.getId();
            if (idView == R.id.ds_dialog_pause_game_resume) {
                if (dsGame != null) {
                    dsGame.resume();
                }
                closeDialogGamePause();
            } else if (idView == R.id.ds_dialog_pause_game_finish) {
                if (dsGame != null) {
                    dsGame.end(EndType.USER_EXIT);
                }
                closeDialogGamePause();
            } else if (idView == R.id.ds_dialog_end_game_retry) {
                if (dsGame != null) {
                    dsGame.start();
                }
                closeDialogGameEnd();
            } else if (idView == R.id.ds_dialog_end_game_exit) {
                backToMenu();
            }
        }
    };

    /**
     * Attached to all four control buttons. Android keeps sending a gesture's MOVE events to the
     * button that got the DOWN, so each event is re-tested against every button's bounds. For
     * example, a finger pressed on left and slid onto right switches turning to right.
     */
    private View.OnTouchListener actionButtonListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            // getX and getY are relative to the touched view. Adding its left and top moves them
            // into the parent's coordinates, the same space validateHit reads from getLeft,
            // getRight, getTop and getBottom.
            x += view.getLeft();
            y += view.getTop();
            // fire and shield buttons react only to a press, and stop turning
            if (action == MotionEvent.ACTION_DOWN) {
                // Fire and shield react only to ACTION_DOWN. A MOVE over them falls through to
                // stopTurning below.
                if (validateHit(buttonFire, x, y)) {
                    if (dsGame != null) {
                        dsGame.createFireball();
                    }
                    stopTurning();
                    return true;
                }
                if (validateHit(buttonShield, x, y)) {
                    if (dsGame != null) {
                        dsGame.createShield();
                    }
                    stopTurning();
                    return true;
                }
            }

            // Left is tested before right. Because validateHit bounds are inclusive, a point on an
            // edge the two buttons share counts as left.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                if (validateHit(buttonLeft, x, y)) {
                    handleLeftButton(action);
                    return true;
                } else if (validateHit(buttonRight, x, y)) {
                    handleRightButton(action);
                    return true;
                }
            }
            // stop turning
            stopTurning();
            return true;
        }
    };

    private void stopTurning() {
        turningLeft = false;
        turningRight = false;
    }

    /**
     * The point must be in the same parent-relative space as the view's bounds. Edges are
     * inclusive, so x == getRight() still hits.
     */
    private boolean validateHit(final View view, final float x, final float y) {
        int startX = view.getLeft();
        int endX = view.getRight();
        int startY = view.getTop();
        int endY = view.getBottom();

        return x <= endX && x >= startX && y <= endY && y >= startY;
    }

    private void handleLeftButton(int action) {
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            turningLeft = true;
            turningRight = false;
        } else if (action == MotionEvent.ACTION_UP) {
            turningLeft = false;
        }
    }

    private void handleRightButton(int action) {
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            turningLeft = false;
            turningRight = true;
        } else if (action == MotionEvent.ACTION_UP) {
            turningRight = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. loadUpgrades must run before initComponents, which sizes the bars
        // from DSGame.PARAM_MAX_LIFE and PARAM_MAX_ENERGY. setContentView must come before
        // initComponents calls findViewById.
        super.onCreate(savedInstanceState);

        // set values for game
        DPResources.loadSfxSettings(this);
        DPResources.loadScreenMetrics(this);

        // calculate stage size
        STAGE_SIZE = (int) (1024 * DPResources.screenDensity);
        CELL_SIZE = 7 * DPResources.screenDensity;

        // load game bitmaps
        bitmapManager = new HBitmapManagerImpl(this);
        bitmapManager.load();
        highscoreManager = new DSHighScoreManager(this);
        setContentView(R.layout.ds_layout_game);

        // load game settings
        loadUpgrades();
        loadSounds();

        // initialize child's views and vibrator
        initComponents();
        // The game view needs both the game and the bitmap manager. bitmapManager is already
        // loaded above.
        dsGame = new DSGame(this, gameView, bitmapManager);
        gameView.setDSGame(dsGame, bitmapManager);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // NOT_STARTED shows the start dialog. PAUSED, for example after onPause paused a running
        // round, brings back the pause dialog, which onPause may already have opened.
        // openDialogGamePause dismisses any earlier one, so only one stays open.
        if (dsGame != null) {
            // open initial dialog only first time
            if (dsGame.getState() == State.NOT_STARTED) {
                openDialogGameInitial();
                // open game pause
            } else if (dsGame.getState() == State.PAUSED) {
                openDialogGamePause();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a running game is paused. A finished or unstarted game keeps its state and dialogs.
        if (dsGame != null && dsGame.getState() == State.STARTED) {
            dsGame.pause();
            openDialogGamePause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialogs while the activity is being torn down. bitmapManager is
        // always set in onCreate, so clean runs without a null check.
        closeDialogGameInitial();
        closeDialogGameEnd();
        closeDialogGamePause();
        if (highscoreManager != null) {
            highscoreManager.closeDatabase();
        }
        // release bitmaps
        bitmapManager.clean();
    }

    /**
     * Override back press. Pause a running game and show the pause dialog.
     */
    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity here. It always vibrates, and it
        // only pauses a STARTED game. In any other state the press does nothing else.
        vibrator.vibrate(18);
        if (dsGame != null && dsGame.getState() == State.STARTED) {
            dsGame.pause();
            openDialogGamePause();
        }
    }

    /**
     * Each parameter is the upgrade's value at the level stored for it. They are written to static
     * fields of DSGame, so they hold for every game created afterwards. The shield time is cast to
     * int, so any fractional part is dropped.
     */
    private void loadUpgrades() {
        DSGame.PARAM_SPEED = DSUpgrades.getValue(DSUpgrade.SPEED, DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.SPEED));
        DSGame.PARAM_AGILITY = DSUpgrades.getValue(DSUpgrade.AGILITY, DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.AGILITY));

        DSGame.PARAM_MAX_LIFE = DSUpgrades.getValue(DSUpgrade.LIFE, DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.LIFE));
        DSGame.PARAM_MAX_ENERGY = DSUpgrades.getValue(DSUpgrade.ENERGY, DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.ENERGY));
        DSGame.PARAM_ENERGY_REGENARATION = DSUpgrades.getValue(DSUpgrade.ENERGY_REGENERATION, DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.ENERGY_REGENERATION));

        DSGame.PARAM_FIREBALL_DAMAGE = DSUpgrades.getValue(DSUpgrade.FIRE_BALL_DAMAGE, DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.FIRE_BALL_DAMAGE));
        DSGame.PARAM_FIREBALL_RANGE_MAX = DSUpgrades.getValue(DSUpgrade.FIRE_BALL_RANGE, DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.FIRE_BALL_RANGE));
        DSGame.PARAM_SHIELD_LIFE_MAX = (int) DSUpgrades.getValue(DSUpgrade.SHIELD_TIME, DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.SHIELD_TIME));
    }

    /**
     * Public. Any earlier initial dialog is dismissed first. The dialog cannot be cancelled, so
     * the player must use its buttons. Any exception is only printed, which can leave no dialog on
     * screen.
     */
    public void openDialogGameInitial() {
        try {
            if (dialogGameInitial != null) {
                closeDialogGameInitial();
            }

            dialogGameInitial = new Dialog(this);
            dialogGameInitial.getWindow().setGravity(Gravity.CENTER);
            dialogGameInitial.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogGameInitial.setContentView(R.layout.ds_dialog_initial);
            dialogGameInitial.setCancelable(false);
            dialogGameInitial.show();

            final Button buttonStart = (Button) dialogGameInitial.findViewById(R.id.ds_dialog_initial_game_start);
            buttonStart.setOnClickListener(clickListener);
            final Button buttonExit = (Button) dialogGameInitial.findViewById(R.id.ds_dialog_initial_game_exit);
            buttonExit.setOnClickListener(clickListener);

            // event listeners
            buttonStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogGameInitial.dismiss();
                    // start
                    if (dsGame != null) {
                        dsGame.start();
                    }
                }
            });

            buttonExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogGameInitial.dismiss();
                    backToMenu();
                }
            });

            final Button buttonHelp = (Button) dialogGameInitial.findViewById(R.id.help_button);
            buttonHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Launches the help screen on top, leaving this activity and its dialog in
                    // place.
                    IntentHelper.launchActivity(HunterGameActivity.this,
                            IntentHelper.getHelpDSIntent(getApplicationContext()));
                }
            });
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Open dialog game pause
     */
    private void openDialogGamePause() {
        try {
            if (dialogGamePause != null) {
                closeDialogGamePause();
            }

            // Built here but shown through the handler, after the current lifecycle or touch
            // callback. The runnable re-checks isFinishing so a closing activity gets no new
            // window.
            dialogGamePause = new Dialog(this);
            dialogGamePause.getWindow().setGravity(Gravity.CENTER);
            dialogGamePause.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogGamePause.setContentView(R.layout.ds_dialog_pause);
            dialogGamePause.setCancelable(false);

            Button buttonStart = (Button) dialogGamePause.findViewById(R.id.ds_dialog_pause_game_resume);
            buttonStart.setOnClickListener(clickListener);
            Button buttonExit = (Button) dialogGamePause.findViewById(R.id.ds_dialog_pause_game_finish);
            buttonExit.setOnClickListener(clickListener);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        dialogGamePause.show();
                    }
                }
            });
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Open dialog game end
     */
    public void openDialogGameEnd() {
        try {
            // Nothing is recorded when the activity is finishing. So coins, high scores and totals
            // are saved only while the activity is still active.
            if (!isFinishing()) {

                if (dialogGameEnd != null) {
                    closeDialogGameEnd();
                }

                dialogGameEnd = new Dialog(this);
                dialogGameEnd.getWindow().setGravity(Gravity.CENTER);
                dialogGameEnd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialogGameEnd.setContentView(R.layout.ds_dialog_end);
                dialogGameEnd.setCancelable(false);

                dialogGameEnd.findViewById(R.id.ds_dialog_end_game_retry).setOnClickListener(clickListener);
                dialogGameEnd.findViewById(R.id.ds_dialog_end_game_exit).setOnClickListener(clickListener);

                // fillEndDialog credits the wallet and saves high scores before the lifetime
                // totals below are added.
                final int score = fillEndDialog(dialogGameEnd);
                final int desroyed = dsGame.getDestroyedBlobs();
                final int collected = dsGame.getCollectedElementals();

                Analytics.registerEvent(new HunterRoundEvent(dsGame.getRound()));
                // These add this round's counts to stored lifetime totals. The achievement checks
                // later read those totals back, so they include this round.
                DHMem.addCollected(getApplicationContext(), collected);
                DHMem.addDestroyed(getApplicationContext(), desroyed);

                // show dialog
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The field is re-read at run time and may have been closed in the
                            // meantime, so it is checked for null. Exceptions here are printed,
                            // not propagated.
                            if (!isFinishing() && dialogGameEnd != null) {

                                dialogGameEnd.show();

                                // Achievements are checked only after the dialog is shown: score
                                // from this round, destroyed and collected from the lifetime
                                // totals.
                                Unlocker.validateDragoHunterScoreAchievements(HunterGameActivity.this, score);
                                Unlocker.validateDragoHunterDestroyerAchievements(HunterGameActivity.this,
                                        DHMem.getDestoyed(getApplicationContext()));
                                Unlocker.validateDragoHunterCollectorAchievements(HunterGameActivity.this,
                                        DHMem.getCollected(getApplicationContext()));
                            }
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Fill result dialog by game results and save highscore.
     *
     * @param dialog end dialog to fill
     * @return the round score
     */
    private int fillEndDialog(Dialog dialog) {
        // Reads the round results from DSGame, fills the end dialog, credits coins and updates the
        // high-score table. It returns the score for the achievement check.
        final int score = dsGame.getScore();
        final int level = dsGame.getRound();
        final int destroyed = dsGame.getDestroyedBlobs();
        final int collected = dsGame.getCollectedElementals();

        //collect coins
        final int ePurple = dsGame.getCollectedEPurple();
        final int eBlue = dsGame.getCollectedEBlue();
        final int eYellow = dsGame.getCollectedEYellow();
        final int eGreen = dsGame.getCollectedEGreen();
        final int eRed = dsGame.getCollectedERed();

        // calculate coins
        int coins = Math.round(ePurple * PRICE_ELEM_PURPLE + eBlue * PRICE_ELEM_BLUE
                + eYellow * PRICE_ELEM_YELLOW + eGreen * PRICE_ELEM_GREEN
                + eRed * PRICE_ELEM_RED + destroyed * 5
        );
        coins = Math.max(0, coins);

        final TextView textScore = (TextView) dialog.findViewById(R.id.score_value);
        final TextView textLevel = (TextView) dialog.findViewById(R.id.level_value);
        final TextView textCoins = (TextView) dialog.findViewById(R.id.coins_value);
        final TextView textDestroyed = (TextView) dialog.findViewById(R.id.destroyed_blobs_value);
        final TextView textCollected = (TextView) dialog.findViewById(R.id.collected_elementals_value);

        // fill common components for dialog
        textLevel.setText(DPUtil.formatNumber(level));
        textScore.setText(DPUtil.formatNumber(score));
        textCoins.setText(DPUtil.formatNumber(coins));
        textDestroyed.setText(DPUtil.formatNumber(destroyed));
        textCollected.setText(DPUtil.formatNumber(collected));

        // update coins
        Wallet wallet = new DPWallet(getApplicationContext());
        wallet.add(Currency.COINS, coins);

        // save highscore
        String dragonName = DPSettGame.getDragonName(getApplicationContext());
        if (highscoreManager != null) {
            // Scores are reloaded before testing, so the check uses the stored table. isHighScore
            // is tested first: it also stores the best score and shows the "new best" toast.
            // Otherwise a good score is added with its own toast. The table is saved in every case
            // where the manager exists.
            highscoreManager.loadScores();
            if (highscoreManager.isHighScore(score)) {
                highscoreManager.addHighScore(new HighScore(dragonName, score, level, collected));
                try {
                    DSUpgrades.setBestScore(this, score);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Toast.makeText(this, R.string.text_highscore_new_best, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (highscoreManager.isGoodScore(score)) {
                highscoreManager.addHighScore(new HighScore(dragonName, score, level, collected));
                try {
                    Toast.makeText(this, R.string.text_highscore_new_good, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            highscoreManager.saveScores();
        }
        return score;
    }

    private void closeDialogGameInitial() {
        if (dialogGameInitial != null) {
            dialogGameInitial.dismiss();
            dialogGameInitial = null;
        }
    }

    private void closeDialogGameEnd() {
        if (dialogGameEnd != null) {
            dialogGameEnd.dismiss();
            dialogGameEnd = null;
        }
    }

    private void closeDialogGamePause() {
        if (dialogGamePause != null) {
            dialogGamePause.dismiss();
            dialogGamePause = null;
        }
    }

    /**
     * Creates the vibrator and looks up the HUD views. The bar maximums are truncated to int, so a
     * max life of 150.7 gives a bar of 150. All four buttons share actionButtonListener.
     */
    private void initComponents() {
        vibrator = new VibratorController(getApplicationContext());

        // get views
        gameView = (DSGameView) findViewById(R.id.gameView);
        textScore = (TextView) findViewById(R.id.ds_score_counter);
        textRound = (TextView) findViewById(R.id.ds_level_counter);
        textCollected = (TextView) findViewById(R.id.ds_collected_counter);
        textDestroyed = (TextView) findViewById(R.id.ds_destroyed_counter);

        barLife = (ProgressBar) findViewById(R.id.ds_progress_bar_life);
        barEnergy = (ProgressBar) findViewById(R.id.ds_progress_bar_energy);

        // init progres bars
        barLife.setMax((int) DSGame.PARAM_MAX_LIFE);
        barEnergy.setMax((int) DSGame.PARAM_MAX_ENERGY);

        // get control buttons
        buttonLeft = (Button) findViewById(R.id.ds_left_button);
        buttonLeft.setOnTouchListener(actionButtonListener);
        buttonRight = (Button) findViewById(R.id.ds_right_button);
        buttonRight.setOnTouchListener(actionButtonListener);
        buttonFire = (Button) findViewById(R.id.ds_fire_button);
        buttonFire.setOnTouchListener(actionButtonListener);
        buttonShield = (Button) findViewById(R.id.ds_shield_button);
        buttonShield.setOnTouchListener(actionButtonListener);
    }

    /**
     * Each sound is cached in a static field of DPResources and loaded only if DUtils.isNull
     * reports it missing, so later activity instances reuse it. An exception stops the remaining
     * loads and is only printed.
     */
    private void loadSounds() {
        try {
            final AndroidAudio audio = new AndroidAudio(this);

            if (DUtils.isNull(DPResources.soundDSBreath)) {
                DPResources.soundDSBreath = DUtilsSfx.loadSound(this, audio, "sounds/dragosnake/dragosnake_breath.mp3");
            }
            if (DUtils.isNull(DPResources.soundDSEat)) {
                DPResources.soundDSEat = DUtilsSfx.loadSound(this, audio, "sounds/dragosnake/dragosnake_eat.mp3");
            }
            if (DUtils.isNull(DPResources.soundDiscipline)) {
                DPResources.soundDiscipline = DUtilsSfx.loadSound(this, audio, "sounds/teen/sound_discipline.mp3");
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Just finishes the activity, which returns to whatever screen launched it.
     */
    private void backToMenu() {
        finish();
    }

    /**
     * Update life bar value
     *
     * @param i new life value
     */
    public void updateLifeBar(float i) {
        // The float is truncated to int, so 49.9 shows as 49. The bar's maximum was set from
        // PARAM_MAX_LIFE in initComponents.
        barLife.setProgress((int) i);
    }

    /**
     * Update energy bar value
     *
     * @param i new energy value
     */
    public void updateEnergyBar(float i) {
        // Truncated the same way as the life bar, against the PARAM_MAX_ENERGY maximum.
        barEnergy.setProgress((int) i);
    }

    /**
     * These getters expose the HUD counters and vibrator created in initComponents. They are null
     * before onCreate runs.
     */
    public TextView getTextScore() {
        return textScore;
    }

    public TextView getTextRound() {
        return textRound;
    }

    public TextView getTextCollected() {
        return textCollected;
    }

    public TextView getTextDestroyed() {
        return textDestroyed;
    }

    public VibratorController getVibrator() {
        return vibrator;
    }
}
