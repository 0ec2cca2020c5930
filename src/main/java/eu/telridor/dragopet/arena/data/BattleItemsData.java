/*
 * Supplies DecoratorData groups for battle items. The list starts empty and createData only
 * constructs a Messages object, so no groups are added here and getGroups returns an empty list.
 */
package eu.telridor.dragopet.arena.data;

import android.app.Activity;

import eu.telridor.decorator.DecoratorData;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.items.ItemGroup;
import eu.telridor.dragopet.utilities.Messages;
import eu.telridor.dragopet.xmass.R;

import java.util.ArrayList;

public class BattleItemsData implements DecoratorData {

	private static final int LAYOUT_ID_ITEM_SINGLE = R.layout.decorator_item;

	private static final int LAYOUT_ID_ITEM_MULTI = R.layout.decorator_item;

	private ArrayList<ItemGroup> groups = new ArrayList<ItemGroup>();

	@Override
	public ArrayList<ItemGroup> getGroups() {
		// Recreates the list if it was set to null, so callers never receive null.
		if (this.groups == null){
			this.groups = new ArrayList<ItemGroup>();
		}
		return this.groups;
	}

	public BattleItemsData(Activity activity, DecoratorMem memory) {
		createData(activity, memory);
	}

	private void createData(Activity activity, DecoratorMem memory) {
		new Messages();
	}
}
