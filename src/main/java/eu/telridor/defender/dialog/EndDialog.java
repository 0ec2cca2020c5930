/*
 * End-of-game screen that merges a finished DefenderGame into the stored DefenderMemory and shows
 * the results. The constructor builds the window and binds the counters and the next button.
 * fillComponents then raises the best score and highest level when they are beaten and records the
 * last round. It also adds the game's kills, boss kills and bullets to the stored totals and
 * credits the game's coins to the wallet. The dialog is shown first, and only then does
 * validateAchievements receive the merged GameScore.
 */
package eu.telridor.defender.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import eu.telridor.defender.DefenderActivity;
import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.components.GameScore;
import eu.telridor.defender.game.DefenderGame;
import eu.telridor.defender.memory.DefenderMemory;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

public abstract class EndDialog extends Dialog {
    protected final DefenderMemory memory;
    protected final Wallet wallet;
    protected final AudioManager audioManager;
    protected final Activity activity;

    private TextView textDestroyed;
    private TextView textBestScore;
    private TextView textScore;
    private TextView textRound;
    private TextView textCoins;
    private View viewNext;

    public EndDialog(final Activity aActivity, final DefenderGame game, final DefenderMemory aMemory, final AudioManager aAudioManager, final Wallet aWallet) {
        super(aActivity, android.R.style.Theme_NoTitleBar_Fullscreen);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isTransparent()) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(getLayoutId());
        setCancelable(false);

        // These fields are set before initComponents and fillComponents run, because both read
        // memory, wallet or audioManager.
        memory = aMemory;
        wallet = aWallet;
        audioManager = aAudioManager;
        activity = aActivity;

        // Init Ui components
        initComponents(game);
        // Returns null when the game or the memory is null; in that case nothing is merged and no
        // achievements are checked.
        final GameScore gameScore = fillComponents(game);

        show();

        if (gameScore != null) {
            validateAchievements(gameScore);
        }
    }

    /**
     * Defaults to a transparent window background; a subclass overrides this to keep the theme
     * background.
     */
    protected boolean isTransparent() {
        return true;
    }

    protected abstract int getLayoutId();

    /**
     * Overridable point for persisting a new best score; by default it writes straight to memory.
     */
    protected void saveBestScore(final int aNewBest) {
        memory.updateBestScore(aNewBest);
    }

    protected int loadBestScore() {
        return memory.getBestScore();
    }

    /**
     * Must run after initComponents, because it writes into the TextViews bound there.
     */
    protected GameScore fillComponents(final DefenderGame aGame) {
        GameScore result = null;
        if (aGame != null && memory != null) {
            final int score = aGame.getScore();
            int loadBestScore = loadBestScore();
            // The comparison is strict, so a tie neither saves nor plays the record sound.
            // Example: with 500 stored, a score of 520 is saved and shown; a score of 500 shows
            // the stored 500 silently.
            if (score > loadBestScore) {
                loadBestScore = score;
                saveBestScore(score);

                // Playing sound to notify a new record on best score
                DUtilsSfx.playSound(audioManager.getBestScoreSound(), DefenderActivity.volumeSound,
                        DefenderActivity.hasSound);
            }

            // Levels follow the same rule: round 7 against a stored 5 stores 7. updateLastRound
            // runs in every case, which is the round the start menu's Continue button resumes
            // from.
            final int round = aGame.getRound();
            int loadHighestLevel = memory.getHighestLevel();
            if (round > loadHighestLevel) {
                loadHighestLevel = round;
                memory.updateHighestLevel(round);
            }
            memory.updateLastRound(round);

            textDestroyed.setText(String.valueOf(aGame.getDestroyed()));
            textBestScore.setText(String.valueOf(loadBestScore));
            textScore.setText(String.valueOf(score));
            textRound.setText(String.valueOf(aGame.getRound()));
            textCoins.setText(String.valueOf(aGame.getCoins()));

            // Totals are lifetime sums: 12 kills in this game plus 300 stored gives 312. That sum
            // is both saved and placed into the GameScore.
            final int destroyEnemies = aGame.getDestroyed() + memory.getDestroyedEnemies();
            final int destroyedBosses = aGame.getDestroyedBoss() + memory.getDestroyedBosses();
            final int createBullets = aGame.getCreatedBullets() + memory.getCreatedBullets();

            memory.updateDestroyedEnemies(destroyEnemies);
            memory.updateDestroyedBosses(destroyedBosses);
            memory.updateCreatedBullets(createBullets);

            // Both branches build the same GameScore; the difference is that only when a wallet
            // exists are the game's coins credited to it.
            if (wallet == null) {
                result = new GameScore(destroyEnemies, destroyedBosses, createBullets, loadHighestLevel, loadBestScore);
            } else {
                wallet.add(Currency.COINS, aGame.getCoins());
                result = new GameScore(destroyEnemies, destroyedBosses, createBullets, loadHighestLevel, loadBestScore);
            }
        }
        return result;
    }

    protected abstract void validateAchievements(final GameScore aGameScore);

    /**
     * Counter views are found by the subclass ids. The next button restarts the game and dismisses
     * the dialog only when a game was supplied; otherwise a tap does nothing.
     */
    protected void initComponents(final DefenderGame aParent) {
        textDestroyed = (TextView) findViewById(getCounterDestroyed());
        textBestScore = (TextView) findViewById(getCounterBestScore());
        textScore = (TextView) findViewById(getCounterScore());
        textRound = (TextView) findViewById(getCounterRound());
        textCoins = (TextView) findViewById(getCounterCoins());
        viewNext = findViewById(getButtonNext());
        viewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (aParent != null) {
                    aParent.restart();
                    dismiss();
                }
            }
        });
    }

    /**
     * Each counter getter returns the view id of one TextView in the subclass layout, used by
     * findViewById in initComponents.
     */
    protected abstract int getCounterDestroyed();

    protected abstract int getCounterBestScore();

    protected abstract int getCounterScore();

    protected abstract int getCounterRound();

    protected abstract int getCounterCoins();

    protected abstract int getButtonNext();
}
