/*
 * Shared switch for a bar: holds the flag that switchable actions check and the views whose images
 * follow it.
 */
package eu.telridor.bar.base;

import eu.telridor.bar.ActionBar;

import java.util.ArrayList;

public class ActionManager {
    public enum ActionState{ENABLE, DISABLE, HIDE, SHOW}
    private ArrayList<ActionView> buttonsList;
    private ActionBar actionBar;
    /**
     * Starts true, so switchable actions can launch before any update.
     */
    private boolean enabled = true;

    public ActionManager(ActionBar actionBar){
        this.actionBar = actionBar;
        buttonsList = new ArrayList<ActionView>();
    }

    public void registerButton(ActionView button){
        if(button != null) buttonsList.add(button);
    }

    public boolean enabled(){
        return enabled;
    }

    public void setEnabled(boolean state){
        enabled = state;
    }

    /**
     * Same effect as update(ENABLE).
     */
    public void enableAllButtons(){
        enabled = true;
        for (ActionView button : buttonsList) button.enable();
    }

    /**
     * ENABLE and DISABLE set the flag and every registered image; HIDE and SHOW set the flag and
     * toggle the whole bar but leave images alone, so after DISABLE then SHOW, launches work while
     * the buttons still look disabled.
     */
    public void update(ActionState state){
        switch (state){
            case ENABLE:
                enabled = true;
                for (ActionView button : buttonsList) button.enable();
                break;
            case DISABLE:
                enabled = false;
                for (ActionView button : buttonsList) button.disable();
                break;
            case HIDE:
                enabled = false;
                if(actionBar != null) actionBar.hide();
                break;
            case SHOW:
                enabled = true;
                if(actionBar != null) actionBar.show();
                break;
        }
    }
}
