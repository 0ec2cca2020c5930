/*
 * Pause menu that lets the player end, restart or resume the current game through the mediator.
 * One shared click listener handles all three buttons by view id, plays a click sound for a
 * recognised button and then dismisses. Once shown, the dialog becomes cancelable, and cancelling
 * it also resumes the game.
 */
package eu.telridor.petjewels.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.petjewels.EJResources;
import eu.telridor.petjewels.base.components.ActivityMediator;

public class PauseDialog extends EjDialog {

    /**
     * Mediator reference.
     */
    private final ActivityMediator mediator;
    /**
     * Paused listener.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Buttons are told apart by id; a view with none of the three ids only dismisses the
            // dialog.
            int id = view.getId();
            if (id == R.id.dialog_pause_game_end_button) {
                DUtilsSfx.playSound(EJResources.soundButton2, 0.9f, EJResources.SOUNDS);
                mediator.stopGame();
            } else if (id == R.id.dialog_pause_game_restart_button) {
                DUtilsSfx.playSound(EJResources.soundButton2, 0.9f, EJResources.SOUNDS);
                mediator.restartGame();
            } else if (id == R.id.dialog_pause_game_resume_button) {
                DUtilsSfx.playSound(EJResources.soundButton2, 0.9f, EJResources.SOUNDS);
                mediator.resumeGame();
            }
            // Dismissal happens after every click, whatever the button.
            dismiss();
        }
    };

    public PauseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mediator = getMediator(context);
        // The listener field is initialised before this body runs, so initComponents can attach
        // it; the base constructor has already set the layout.
        initComponents(context);
    }

    public PauseDialog(Context context, int theme) {
        super(context, theme);
        this.mediator = getMediator(context);
        initComponents(context);
    }

    public PauseDialog(Context context) {
        super(context);
        this.mediator = getMediator(context);
        initComponents(context);
    }

    @Override
    public void show() {
        super.show();
        // EjDialog made the dialog non-cancelable during construction; enabling it here lets the
        // back key cancel it, and the listener set next resumes the game, checking first that a
        // mediator exists.
        setCancelable(true);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (mediator != null) {
                    mediator.resumeGame();
                }
            }
        });
    }

    @Override
    protected void addContentView() {
        setContentView(R.layout.jewels_dialog_game_paused);
    }

    /**
     * Get mediator instance.
     */
    private ActivityMediator getMediator(Context context) {
        // Null when the context does not implement ActivityMediator.
        return context instanceof ActivityMediator ? (ActivityMediator) context : null;
    }

    /**
     * Initialize components.
     */
    private void initComponents(Context context) {
        ((Button) findViewById(R.id.dialog_pause_game_end_button)).setOnClickListener(listener);
        ((Button) findViewById(R.id.dialog_pause_game_restart_button)).setOnClickListener(listener);
        ((Button) findViewById(R.id.dialog_pause_game_resume_button)).setOnClickListener(listener);
    }
}
