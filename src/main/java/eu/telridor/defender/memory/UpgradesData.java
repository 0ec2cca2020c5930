/*
 * Supplies decorator data holding a single item group built from the given skills at construction.
 * getGroups returns that same list, so changes made through it are visible here.
 */
package eu.telridor.defender.memory;

import android.app.Activity;

import eu.telridor.decorator.DecoratorData;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.MessagesProvider;
import eu.telridor.decorator.items.ItemGroup;
import eu.telridor.decorator.items.ItemSkill;

import java.util.ArrayList;

public class UpgradesData implements DecoratorData {
	protected final ArrayList<ItemGroup> groups;
	protected final ArrayList<ItemSkill> skills;
	
	public UpgradesData(Activity aOwner, DecoratorMem aMemory, ArrayList<ItemSkill> aSkills, String aRes, MessagesProvider aMessages) {
		groups = new ArrayList<ItemGroup>();
		skills = aSkills;
		
		createData(aOwner, aMemory, aRes, aMessages);
	}
	
	/**
	 * Puts all skills into a single group.
	 */
	private void createData(Activity aOwner, DecoratorMem aMemory, String aRes, MessagesProvider aMessages) {
		// With a null skill list no group is created, and getGroups returns an empty list.
		if(skills == null)
			return;
		
		// add all records to one group
		ItemGroup grupa = new ItemGroup(aOwner, aMemory, null, aRes, aMessages);
		// Skills are added to the group in list order.
		for(ItemSkill skill : skills) {
			grupa.addItem(skill);
		}
		groups.add(grupa);
	}

	@Override
	public ArrayList<ItemGroup> getGroups() {
		return groups;
	}
}
