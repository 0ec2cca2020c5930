/*
 * Pause overlay with two buttons whose ids come from the subclass: resume hands control back to
 * the game and end finishes it. Each button dismisses the dialog only when a game was given. The
 * background is transparent by default, and because back cannot cancel the dialog, one of the two
 * buttons is the only way out.
 */
package eu.telridor.defender.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import eu.telridor.defender.game.DefenderGame;

public abstract class PauseDialog extends Dialog {
    private View viewResume;
    private View viewEnd;

    public PauseDialog(final Activity aActivity, final DefenderGame aParent) {
        super(aActivity, android.R.style.Theme_NoTitleBar_Fullscreen);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isTransparent()) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(getLayoutId());
        setCancelable(false);

        // Init Ui components
        initComponents(aParent);

        show();
    }

    protected boolean isTransparent() {
        return true;
    }

    protected abstract int getLayoutId();

    /**
     * Views are looked up and given listeners in one step, so both ids must exist in the layout
     * returned by getLayoutId.
     */
    protected void initComponents(final DefenderGame aParent) {
        viewResume = findViewById(getButtonResume());
        viewEnd = findViewById(getButtonEnd());
        viewResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (aParent != null) {
                    aParent.resume();
                    dismiss();
                }
            }
        });
        viewEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (aParent != null) {
                    aParent.end();
                    dismiss();
                }
            }
        });
    }

    protected abstract int getButtonEnd();

    protected abstract int getButtonResume();
}
