/*
 * Start menu shown over the game. It binds six buttons and a best-score counter by subclass ids,
 * shows the stored best score, and displays itself from the constructor. Continue starts the game
 * at the round stored in memory and closes the menu. Start, Achievements, Shop and Help are handed
 * to abstract open methods, and End finishes the hosting Activity.
 */
package eu.telridor.defender.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import eu.telridor.defender.game.DefenderGame;
import eu.telridor.defender.memory.DefenderMemory;

public abstract class InitialDialog extends Dialog {
    protected final Activity activity;
    protected final DefenderMemory memory;

    private View viewContinue;
    private View viewStart;
    private View viewEnd;
    private View viewAchievements;
    private View viewShop;
    private View viewHelp;
    private TextView bestScore;

    public InitialDialog(final Activity aActivity, final DefenderGame aParent, final DefenderMemory aMemory) {
        super(aActivity, android.R.style.Theme_NoTitleBar_Fullscreen);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isTransparent()) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(getLayoutId());
        setCancelable(false);

        // Assigned before initComponents, since the click listeners and fillComponents read
        // activity and memory.
        activity = aActivity;
        memory = aMemory;

        // Init Ui components
        initComponents(aParent);
        fillComponents();

        show();
    }

    protected boolean isTransparent() {
        return false;
    }

    protected abstract int getLayoutId();

    /**
     * Without memory, the best-score counter keeps whatever text the layout gives it.
     */
    protected void fillComponents() {
        if (memory != null) {
            bestScore.setText(String.valueOf(memory.getBestScore()));
        }
    }

    /**
     * Every id getter must resolve to a view in the layout; a missing one makes findViewById
     * return null and setOnClickListener throw.
     */
    protected void initComponents(final DefenderGame aParent) {
        viewAchievements = findViewById(getButtonAchievements());
        viewContinue = findViewById(getButtonContinue());
        viewStart = findViewById(getButtonStart());
        viewShop = findViewById(getButtonShop());
        viewHelp = findViewById(getButtonHelp());
        viewEnd = findViewById(getButtonEnd());

        bestScore = (TextView) findViewById(getCounterBestScore());

        // Continue relies on memory for the last round, which EndDialog records after each game;
        // when the game is null, a tap does nothing.
        viewContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (aParent != null) {
                    aParent.start(memory.getLastRound());
                    dismiss();
                }
            }
        });
        // Start begins nothing itself; the subclass confirm dialog receives the game and decides
        // what happens.
        viewStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openConfirmDialog(activity, aParent);
            }
        });
        // Finishes the host Activity and then dismisses the menu; unlike Continue, it does not
        // check the game.
        viewEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
                dismiss();
            }
        });

        // Achievements, Shop and Help open on top without dismissing this menu, so the menu is
        // still there when they close.
        viewAchievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAchievementsDialog(activity);
            }
        });
        viewShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openShopDialog(activity);
            }
        });
        viewHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHelpDialog(activity);
            }
        });
    }

    /**
     * The subclass implements these to build the concrete dialogs; each receives the activity
     * field.
     */
    protected abstract void openConfirmDialog(final Activity aActivity, final DefenderGame aParent);
    protected abstract void openAchievementsDialog(final Activity aActivity);
    protected abstract void openShopDialog(final Activity aActivity);
    protected abstract void openHelpDialog(final Activity aActivity);

    protected abstract int getButtonContinue();

    protected abstract int getButtonStart();

    protected abstract int getButtonEnd();

    protected abstract int getButtonAchievements();

    protected abstract int getButtonShop();

    protected abstract int getCounterBestScore();

    protected abstract int getButtonHelp();
}
