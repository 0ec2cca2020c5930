/*
 * Base for a full-screen achievements screen that cannot be cancelled with back. The constructor
 * sets the subclass layout, wires the back button to dismiss, lets the subclass fill its views
 * from the Activity, then shows the dialog.
 */
package eu.telridor.defender.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

public abstract class AchievementsDialog extends Dialog {

    public AchievementsDialog(final Activity aActivity) {
        super(aActivity, android.R.style.Theme_NoTitleBar_Fullscreen);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isTransparent()) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(getLayoutId());
        setCancelable(false);

        // These hooks run inside the superclass constructor, before any subclass field
        // initialisers, so overrides must not rely on their own instance fields.
        initComponents();
        fillComponents(aActivity);

        show();
    }

    protected boolean isTransparent() {
        return false;
    }

    protected abstract int getLayoutId();

    protected void initComponents() {
        findViewById(getBackButtonId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    protected abstract int getBackButtonId();

    protected abstract void fillComponents(final Activity aActivity);
}
