/*
 * Supplies the item groups, in display order, that Decorator turns into rows.
 */
package eu.telridor.decorator;

import eu.telridor.decorator.items.ItemGroup;

import java.util.ArrayList;

public interface DecoratorData {

    ArrayList<ItemGroup> getGroups();
}
