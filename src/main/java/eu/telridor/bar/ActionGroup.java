/*
 * One page of actions, identified by a number, kept in insertion order.
 */
package eu.telridor.bar;

import java.util.ArrayList;

public interface ActionGroup {
    public void addAction(Action action);
    public ArrayList<Action> getActions();
    public int getNumber();
}
