/*
 * Group that starts with a show action built by the subclass, which ActionBarBase places as the
 * page's fixed first view.
 */
package eu.telridor.bar.base;

import eu.telridor.bar.Action;
import eu.telridor.bar.ActionGroup;
import eu.telridor.bar.base.actions.ActionShowBase;

import java.util.ArrayList;

public abstract class ActionGroupBase implements ActionGroup {
    private final int number;
    private ArrayList<Action> actions;

    public ActionGroupBase(int number, int numberBack, int bgIconRes){
        this.number = number;
        actions = new ArrayList<Action>();
        // Runs inside the constructor, so createActionShow sees uninitialised subclass fields;
        // numberBack becomes the show action's number.
        addAction(createActionShow(numberBack, bgIconRes, false));
    }

    public abstract ActionShowBase createActionShow(int number, int background, boolean isSwitchable);

    @Override
    public void addAction(Action action){
        // Null actions are skipped.
        if(action != null) actions.add(action);
    }

    @Override
    public int getNumber(){return number;}

    @Override
    public ArrayList<Action> getActions(){return actions;}
}
