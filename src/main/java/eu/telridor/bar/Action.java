/*
 * Contract for one bar button: launch runs it, and the bar injects its flipper and manager before
 * use.
 */
package eu.telridor.bar;

import android.widget.ViewFlipper;

import eu.telridor.bar.base.ActionManager;

public interface Action {
    public void launch();

    public int getIconDisabledId();
    public int getIconEnabledId();
    public boolean isSwitchable();
    public void setFlipper(ViewFlipper flipper);
    public void setManager(ActionManager manager);
}
