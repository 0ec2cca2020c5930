/*
 * Base data holder whose createGroups fills the protected groups list; getGroups returns that same
 * list, not a copy.
 */
package eu.telridor.bar.base;

import eu.telridor.bar.ActionBarData;
import eu.telridor.bar.ActionGroup;

import java.util.ArrayList;

public abstract class ActionBarDataBase implements ActionBarData {
    protected ArrayList<ActionGroup> groups;

    public ActionBarDataBase(){
        groups = new ArrayList<ActionGroup>();
    }
    @Override
    public ArrayList<ActionGroup> getGroups(){return groups;}

    public abstract void createGroups();
}
