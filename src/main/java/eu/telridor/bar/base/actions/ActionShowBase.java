/*
 * Implements an action that plays a sound and then switches a shared ViewFlipper to a fixed child
 * index; subclasses supply only the sound. The flipper is injected through setFlipper, and until
 * then launch only plays the sound.
 */
package eu.telridor.bar.base.actions;

import android.widget.ViewFlipper;

import eu.telridor.bar.Action;
import eu.telridor.bar.base.ActionManager;

public abstract class ActionShowBase implements Action {

    private final boolean isSwitchable;
    private final int number;
    private ViewFlipper flipper;
    private int iconId;

    public ActionShowBase(int number, int iconId, boolean isSwitchable) {
        this.number = number;
        this.iconId = iconId;
        this.isSwitchable = isSwitchable;
    }

    @Override
    public void setFlipper(ViewFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    public void launch() {
        sound();
        showView(number);
    }

    /**
     * ViewFlipper.setDisplayedChild wraps out-of-range indexes, so number 5 with three children
     * shows child 0 rather than failing.
     */
    private void showView(int number) {
        if (flipper != null) {
            flipper.setDisplayedChild(number);
        }
    }

    public abstract void sound();

    @Override
    public int getIconEnabledId() {
        return iconId;
    }

    @Override
    public int getIconDisabledId() {
        return 0;
    }

    @Override
    public void setManager(ActionManager manager) {

    }

    @Override
    public boolean isSwitchable() {
        return isSwitchable;
    }

}
