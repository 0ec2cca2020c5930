/*
 * Shows the end-of-game dialog for a given mode and ending: the layout is set during the base
 * constructor, then initComponents wires the return button, hides the save controls, picks a text
 * for the cause of the ending and, in online mode, may report how much score was missing. Showing
 * it pauses music through the mediator and plays the game-over sound.
 */
package eu.telridor.petjewels.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.petjewels.EJResources;
import eu.telridor.petjewels.base.components.ActivityMediator;
import eu.telridor.petjewels.base.enums.Endings;
import eu.telridor.petjewels.system.Config.Mode;

public class GameOverDialog extends EjDialog {

    /**
     * Mediator instance.
     */
    private final ActivityMediator mediator;
    /**
     * Ending.
     */
    private final Endings ending;
    /**
     * Game mode.
     */
    private final Mode mode;

    public GameOverDialog(Mode mode, Endings ending, Context context) {
        super(context);
        this.mediator = getMediator(context);
        this.ending = ending;
        this.mode = mode;
        // initComponents runs after the fields are set because it reads ending, mode and mediator;
        // the views it looks up already exist because the base constructor set the layout.
        initComponents(context);
    }

    public GameOverDialog(Mode mode, Endings ending, Context context, int theme) {
        super(context, theme);
        this.mediator = getMediator(context);
        this.ending = ending;
        this.mode = mode;
        initComponents(context);
    }

    public GameOverDialog(Mode mode, Endings ending, Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mediator = getMediator(context);
        this.ending = ending;
        this.mode = mode;
        initComponents(context);
    }

    private ActivityMediator getMediator(Context context) {
        // Null when the context does not implement ActivityMediator.
        return context instanceof ActivityMediator ? (ActivityMediator) context : null;
    }

    @Override
    public void show() {
        super.show();
        mediator.pauseMusic();
        DUtilsSfx.playSound(EJResources.soundOver, 1.4f, EJResources.SOUNDS);
    }

    @Override
    protected void addContentView() {
        setContentView(R.layout.jewels_dialog_game_over);
    }

    /**
     * Init dialog components.
     */
    private void initComponents(Context context) {
        final View viewReturn = findViewById(R.id.dialog_end_game_return_button);
        viewReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DUtilsSfx.playSound(EJResources.soundButton2, 0.9f, EJResources.SOUNDS);
                mediator.backToMenu();
                dismiss();
            }
        });
        final View grid = findViewById(R.id.dialog_end_game_save_button_layout);
        grid.setVisibility(View.GONE);
        //show game over reason
        final TextView textCause = (TextView) findViewById(R.id.dialog_game_over_cause);
        switch (ending) {
            case TIME:
                textCause.setText(context.getString(R.string.text_game_end_time));
                break;
            case MOVES:
                textCause.setText(context.getString(R.string.text_game_end_moves));
                break;
            case SCORE:
                textCause.setText(context.getString(R.string.text_game_end_score));
                break;
            // DEFAULT and any ending not listed above hide the cause text.
            default:
                textCause.setVisibility(View.GONE);
                break;
        }
        final TextView textMissingScore = (TextView) findViewById(R.id.dialog_game_over_score);
        // The missing-score line stays hidden outside online mode, when the score target is met,
        // or for the DEFAULT ending.
        if (mode != Mode.ONLINE || mediator.isEnoughScore() || ending == Endings.DEFAULT) {
            textMissingScore.setVisibility(View.GONE);
        } else if (ending != Endings.DEFAULT && mediator.isMissingOnlyScore()) {
            textMissingScore.setVisibility(View.VISIBLE);
            // The %,d pattern groups digits by the default locale, e.g. 12345 becomes 12,345 in
            // English.
            textMissingScore.setText(context.getString(R.string.text_game_end_missing_score, String.format("%,d", mediator.getMissingScore())));
        }
    }
}
