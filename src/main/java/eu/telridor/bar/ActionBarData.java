/*
 * Supplies the ordered groups of actions that a bar is built from.
 */
package eu.telridor.bar;

import java.util.ArrayList;

public interface ActionBarData {
    public ArrayList<ActionGroup> getGroups();
    public void createGroups();
}
