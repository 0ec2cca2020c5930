/*
 * Sets up the game screen. onCreate sets a full-screen layout, stores display metrics and audio
 * settings in static fields and derives Defender.SCALE from the screen height. It then asks the
 * subclass factory hooks for each component in dependency order before building DefenderGame and
 * wiring the on-screen counters and bars. The game reports progress back through the
 * ActivityMediator update methods, which write to the views found in initViews. The static fields
 * are shared across the process and keep their defaults until onCreate runs.
 */
package eu.telridor.defender;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.telridor.defender.components.ActivityMediator;
import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.components.BulletGenerator;
import eu.telridor.defender.components.EnemyGenerator;
import eu.telridor.defender.components.UpgradeProvider;
import eu.telridor.defender.game.DefenderGame;
import eu.telridor.defender.game.DefenderView;
import eu.telridor.defender.memory.DefenderMemory;
import eu.telridor.game.enums.GameState;

/**
 * Base activity that starts the defender game. It creates the game
 * components and the game UI; the dialogs of the ActivityMediator are left
 * to subclasses.
 *
 */
public abstract class DefenderActivity extends Activity implements ActivityMediator {

    /**
     * Makes the scale proportional to screen height: a 720 px tall screen gives 2.0 and a 1080 px
     * one gives 3.0.
     */
    private static final float SCALE_FACTOR = 1 / 360f;
    public static float density = 1;
    public static int scWidth = 1;
    public static int scHeight = 1;
    public static float volumeMusic = 1;
    public static float volumeSound = 1;
    public static boolean hasMusic = true;
    public static boolean hasSound = true;
    protected DefenderMemory memory;
    protected UpgradeProvider upgradeProvider;
    protected ProgressBar barWave;
    protected ProgressBar barHealth;
    protected ProgressBar barEnergy;
    protected TextView counterScore;
    protected TextView counterRound;
    protected TextView counterCoins;
    protected TextView counterHealth;
    protected TextView counterEnergy;
    protected Button buttonPause;
    protected Button buttonShield;
    protected Button buttonFlame;
    protected DefenderView view;
    protected DefenderGame game;
    protected BitmapManager bitmapManager;
    protected AudioManager audioManager;
    protected BulletGenerator bulletGenerator;
    protected EnemyGenerator enemyManager;

    /**
     * Initializes essential game components.
     *
     * @return the game
     */
    protected DefenderGame getDefenderGame() {
        // Reads the component fields, so it must only run after onCreate has assigned all of them,
        // as the call near the end of onCreate does.
        return new DefenderGame(this, view, bitmapManager, bulletGenerator,
                enemyManager, upgradeProvider, audioManager, Defender.SCALE);
    }

    /**
     * Prepare the windows and create the game components.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, //
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getLayoutId());
        // Runs after the layout exists but before any factory hook or volume getter is called, so
        // subclasses can prepare state those hooks rely on.
        preInitialization();

        density = getResources().getDisplayMetrics().density;
        scWidth = getResources().getDisplayMetrics().widthPixels;
        scHeight = getResources().getDisplayMetrics().heightPixels;
        volumeMusic = getMusicVolume();
        volumeSound = getSoundVolume();
        hasMusic = hasMusic();
        hasSound = hasSound();
        // Overwrites the default scale of 2 before any component is created, so every component
        // below receives the screen-based value.
        Defender.SCALE = scHeight * SCALE_FACTOR;

        bitmapManager = getBitmapManager();
        try {
            bitmapManager.loadBitmaps(getApplicationContext(), Defender.SCALE);
        } catch (Exception ex) {
            // A bitmap loading failure is only printed; startup continues with whatever the
            // manager holds.
            ex.printStackTrace();
        }


        audioManager = getAudioManager();
        // The id must point to a DefenderView inside the layout set above, or the cast fails.
        view = (DefenderView) findViewById(getDefenderViewId());
        memory = getDefenderMemory();
        // The memory has to exist first because the upgrade provider is built from it.
        upgradeProvider = getUpgradeProvider(memory);
        enemyManager = getEnemyGenerator(bitmapManager, audioManager,
                Defender.SCALE, scWidth, scHeight);
        // Created after the upgrade provider, which the bullet generator receives.
        bulletGenerator = getBulletGenerator(bitmapManager, audioManager,
                Defender.SCALE, upgradeProvider);

        // Built last because the game constructor takes every component created above.
        game = getDefenderGame();
        // Comes after the game is created because initViews reads game.getMaxWaves for the wave
        // bar.
        initViews();
    }

    /**
     * Behaviour when the back button is pressed.
     */
    @Override
    public void onBackPressed() {
        // With no game yet, the back button keeps Android's default behaviour.
        if (game == null) {
            super.onBackPressed();
            return;
        }
        GameState state = game.getGameState();

        // Each press moves the game one step: a running game pauses, a paused one ends, an ended
        // one restarts, and an unstarted one closes the activity.
        switch (state) {
            case NOT_STARTED:
                finish();
                break;
            case STARTED:
                game.pause();
                break;
            case PAUSED:
                game.end();
                break;
            case END:
                game.restart();
                break;
        }
    }

    /**
     * Initializes the views and it's listeners.
     */
    protected void initViews() {
        counterScore = (TextView) findViewById(getCounterScore());
        counterRound = (TextView) findViewById(getCounterRound());
        counterCoins = (TextView) findViewById(getCounterCoins());
        counterHealth = (TextView) findViewById(getCounterHealth());
        counterEnergy = (TextView) findViewById(getCounterEnergy());

        barWave = (ProgressBar) findViewById(getBarWave());
        barHealth = (ProgressBar) findViewById(getBarHealth());
        barEnergy = (ProgressBar) findViewById(getBarEnergy());

        buttonPause = (Button) findViewById(getButtonPauseId());
        // The listeners read the game field when clicked, not when they are attached.
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                game.pause();
            }
        });

        buttonShield = (Button) findViewById(getButtonShieldId());
        buttonShield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                game.activateShield();
            }
        });

        buttonFlame = (Button) findViewById(getButtonFlameId());
        buttonFlame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                game.activateFlame();
            }
        });

        // These null checks only call Defender.error, which does nothing, so a missing game or
        // provider just leaves the bar maxima unset.
        if (game == null) {
            Defender.error("DefenderActivity | game is null on initViews");
        } else {
            barWave.setMax(game.getMaxWaves());
            if (upgradeProvider == null) {
                Defender.error("DefenderActivity | upgradeProvider is null on initViews");
            } else {
                // ProgressBar takes an int maximum, so a health of 99.6 becomes a maximum of 100.
                barHealth.setMax(Math.round(upgradeProvider.getPlayerHealth()));
                barEnergy.setMax(Math.round(upgradeProvider.getPlayerEnergy()));
            }
        }
    }

    /**
     * Updates game round view.
     *
     * @param round
     */
    @Override
    public void updateRoundView(int round) {
        counterRound.setText(String.valueOf(round));
    }

    /**
     * Updates game score view.
     *
     * @param score
     */
    @Override
    public void updateScoreView(int score) {
        counterScore.setText(String.valueOf(score));
    }

    /**
     * Updates game coins view.
     *
     * @param coins
     */
    @Override
    public void updateCoinsView(int coins) {
        counterCoins.setText(String.valueOf(coins));
    }

    /**
     * Updates the game health bar; negative values are shown as 0.
     *
     * @param health the current health
     */
    @Override
    public void updateBarHealth(float health) {
        // Cuts health to one decimal toward zero: 12.37 becomes 12.3 and -0.45 becomes -0.4.
        health = ((int) (health * 10)) / 10.0f;

        // The bar then gets the rounded value, so 12.3 shows as progress 12.
        barHealth.setProgress(Math.round(health));
        // The int 0 in the conditional is promoted to float, so negative health is shown as "0.0".
        counterHealth.setText(String.valueOf(health < 0 ? 0 : health));
    }

    /**
     * Updates the game energy bar; negative values are shown as 0.
     *
     * @param energy the current energy
     */
    @Override
    public void updateBarEnergy(float energy) {
        // Unlike health, energy is not trimmed, so the text can show every float digit, such as
        // 3.1415927.
        barEnergy.setProgress(Math.round(energy));
        counterEnergy.setText(String.valueOf(energy < 0 ? 0 : energy));
    }

    /**
     * Updates the game wave bar.
     *
     * @param wave the current game wave.
     */
    @Override
    public void updateBarWave(int wave) {
        barWave.setProgress(wave);
    }

    /**
     * Reloads the bought upgrades and the bars' maxima for a new game.
     */
    @Override
    public void loadUpgrades() {
        // The upgrades are reloaded first so that the new bar maxima reflect what was just bought.
        upgradeProvider.loadUpgrades();
        barHealth.setMax(Math.round(upgradeProvider.getPlayerHealth()));
        barEnergy.setMax(Math.round(upgradeProvider.getPlayerEnergy()));
    }

    @Override
    public float getPlayerMaxHealth() {
        // Returns the raw float, while the health bar uses the rounded value.
        return upgradeProvider.getPlayerHealth();
    }

    @Override
    public float getPlayerMaxEnergy() {
        return upgradeProvider.getPlayerEnergy();
    }

    /**
     * Resource id of the layout passed to setContentView; it must contain every view id returned
     * by the hooks below.
     */
    protected abstract int getLayoutId();

    protected abstract void preInitialization();
    
    protected abstract boolean hasMusic();
    
    protected abstract boolean hasSound();
    
    protected abstract float getMusicVolume();
    
    protected abstract float getSoundVolume();

    /**
     * Each factory hook is called once from onCreate, in the order laid out there, and its result
     * is stored in the matching field.
     */
    protected abstract BitmapManager getBitmapManager();
    
    protected abstract AudioManager getAudioManager();

    /**
     * Also receives the screen width and height in pixels taken from the display metrics.
     */
    protected abstract EnemyGenerator getEnemyGenerator(BitmapManager bm, AudioManager am, float scale, int maxWidht, int maxHeight);

    protected abstract BulletGenerator getBulletGenerator(BitmapManager bm, AudioManager am, float scale, UpgradeProvider up);

    protected abstract UpgradeProvider getUpgradeProvider(DefenderMemory memory);

    protected abstract DefenderMemory getDefenderMemory();

    protected abstract int getDefenderViewId();

    /**
     * These counter, bar and button hooks return view ids that initViews resolves with
     * findViewById and casts to TextView, ProgressBar or Button.
     */
    protected abstract int getCounterScore();

    protected abstract int getCounterRound();

    protected abstract int getCounterCoins();

    protected abstract int getCounterHealth();

    protected abstract int getCounterEnergy();

    protected abstract int getBarWave();

    protected abstract int getBarHealth();

    protected abstract int getBarEnergy();

    protected abstract int getButtonPauseId();

    protected abstract int getButtonShieldId();

    protected abstract int getButtonFlameId();

    /**
     * The dialog methods are left to subclasses; each receives the running game.
     */
    @Override
    public abstract void openInitialDialog(DefenderGame game);

    @Override
    public abstract void openPauseDialog(DefenderGame game);

    @Override
    public abstract void openNextRoundDialog(DefenderGame game);

    @Override
    public abstract void openEndDialog(DefenderGame game);
}
