/*
 * Base for the game's dialogs: every constructor centers the window, clears its background, asks
 * the subclass to set its content view and makes the dialog non-cancelable.
 */
package eu.telridor.petjewels.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

public abstract class EjDialog extends Dialog {

    public EjDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public EjDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public EjDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Runs from the superclass constructor, before subclass fields are assigned, so
        // addContentView must not rely on them.
        addContentView();
        setCancelable(false);
    }

    protected abstract void addContentView();

}
