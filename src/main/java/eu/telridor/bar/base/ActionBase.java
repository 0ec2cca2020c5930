/*
 * Base action that stores its icon ids and switchable flag and gates launch on the shared
 * ActionManager.
 */
package eu.telridor.bar.base;

import android.widget.ViewFlipper;

import eu.telridor.Debug;
import eu.telridor.bar.Action;

public abstract class ActionBase implements Action {
    protected final int iconEnabledId;
    protected final int iconDisabledId;
    protected final boolean isSwitchable;
    protected ViewFlipper flipper;
    protected ActionManager manager;
    public ActionBase(int resEnabled, int resDisabled, boolean isSwitchable){
        iconEnabledId = resEnabled;
        iconDisabledId = resDisabled;
        this.isSwitchable = isSwitchable;
    }

    @Override
    public void launch(){
        // Switchable actions do nothing while the manager is disabled; setManager must come first,
        // since manager.enabled() is evaluated before the flag.
        if(!manager.enabled() && isSwitchable){
            Debug.print("Test Action | launch | manager is disabled");
            return;
        }
        // Each accepted launch plays sound before running action.
        sound();
        action();
    }
    public abstract void action();
    public abstract void sound();

    /**
     * Blocks the calling thread; an interrupt ends the wait early and is only printed.
     */
    protected void sleep(long delay){
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    public int getIconEnabledId(){return iconEnabledId;}
    public int getIconDisabledId(){return iconDisabledId;}
    public boolean isSwitchable(){return isSwitchable;}
    public void setFlipper(ViewFlipper flipper){this.flipper = flipper;}
    public void setManager(ActionManager manager){this.manager = manager;}
    public ActionManager getActionManager(){return manager;}
}
