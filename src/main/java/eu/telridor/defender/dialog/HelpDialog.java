/*
 * Full-screen help screen that cannot be cancelled with back; the subclass supplies the layout and
 * back-button ids. The constructor binds the back button to dismiss and shows the dialog at once.
 * Unlike the sibling dialogs it has no transparency hook.
 */
package eu.telridor.defender.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

public abstract class HelpDialog extends Dialog {
    private View backButton;

    public HelpDialog(final Activity aActivity) {
        super(aActivity, android.R.style.Theme_NoTitleBar_Fullscreen);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(getLayoutId());
        setCancelable(false);

        // Init Ui components
        initComponents();

        show();
    }

    protected abstract int getLayoutId();

    /**
     * The back button id must exist in the layout, or findViewById yields null and setting the
     * listener throws.
     */
    protected void initComponents() {
        backButton = findViewById(getBackButtonId());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    protected abstract int getBackButtonId();
}
