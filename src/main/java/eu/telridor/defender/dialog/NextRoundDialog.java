/*
 * Screen shown between rounds, offering the next round, ending the game, or a paid repair. The
 * constructor gets the wallet from the subclass, binds the views, shows the current repair cost,
 * wires the three buttons and shows the dialog. Repair charges coins through the wallet. Only when
 * that purchase succeeds does it refill the player's health, refresh the game views and play the
 * repair sound.
 */
package eu.telridor.defender.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import eu.telridor.defender.DefenderActivity;
import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.game.DefenderGame;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

public abstract class NextRoundDialog extends Dialog {
    /**
     * Scales the repair price; see countRepairCost for the full formula.
     */
    private static final float REPAIR_FACTOR = 0.25f;
    private final Wallet wallet;
    private final AudioManager audioManager;
    private View viewNext;
    private View viewFinish;
    private View viewRepair;
    private TextView costCounter;

    public NextRoundDialog(final Activity aActivity, final DefenderGame game, final AudioManager aAudioManager) {
        super(aActivity, android.R.style.Theme_NoTitleBar_Fullscreen);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isTransparent()) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(getLayoutId());
        setCancelable(false);

        // wallet and audioManager are set before fillComponents, whose repair listener uses both.
        wallet = getWallet(aActivity);
        audioManager = aAudioManager;

        initComponents();
        fillComponents(game);

        show();
    }

    protected void fillComponents(final DefenderGame game) {
        // The displayed cost is computed once when the dialog opens, while the repair button
        // recomputes the cost at click time.
        final int cost = countRepairCost(game);
        costCounter.setText(String.valueOf(cost));

        viewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (game != null) {
                    game.resume();
                    dismiss();
                }
            }
        });
        viewFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (game != null) {
                    game.end();
                    dismiss();
                }
            }
        });
        viewRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cost is recomputed here from current health; when buy returns false, health
                // and views are left untouched and no sound plays.
                if (game != null && wallet != null &&
                        wallet.buy(Currency.COINS, countRepairCost(game))) {
                    game.setPlayerHealth(game.getPlayerMaxHealth());
                    game.updateViews();
                    DUtilsSfx.playSound(audioManager.getRepairSound(), DefenderActivity.volumeSound,
                            DefenderActivity.hasSound);
                }
            }
        });
    }

    /**
     * Must run before fillComponents, which sets listeners on these views and text on the counter.
     */
    protected void initComponents() {
        viewNext = findViewById(getButtonNextRound());
        viewFinish = findViewById(getButtonEnd());
        viewRepair = findViewById(getButtonRepair());
        costCounter = (TextView) findViewById(getCounterRepairCost());
    }

    /**
     * Cost is round(0.25 × missing health × round × ln(2·round + 1)). Example: max 100, health 60,
     * round 3 gives 0.25×40×3×ln 7 ≈ 30×1.946 ≈ 58.4, so 58. Full health, round 0 or a null game
     * gives 0.
     */
    protected int countRepairCost(final DefenderGame aGame) {
        return (aGame == null)
                ? 0
                : Math.round(REPAIR_FACTOR * (aGame.getPlayerMaxHealth() - aGame.getPlayerHealth())
                * aGame.getRound() * (float) Math.log(aGame.getRound() * 2f + 1f));
    }

    protected boolean isTransparent() {
        return true;
    }

    protected abstract Wallet getWallet(final Activity aActivity);

    protected abstract int getLayoutId();

    protected abstract int getButtonNextRound();

    protected abstract int getButtonEnd();

    protected abstract int getButtonRepair();

    protected abstract int getCounterRepairCost();
}
