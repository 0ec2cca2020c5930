/*
 * Builds the fixed catalogue for the potion shop: a single ItemGroup with a title from a string
 * resource, filled with one PotionItem per skin in a set order and handed to the decorator through
 * getGroups. Each item pairs a Skins constant with its own PotionPreview, two numbers, a flag, and
 * two drawable ids named after a body color and a part color. The preview later starts
 * PotionPreviewActivity with that item's colors. The list is built once in the constructor and is
 * not rebuilt afterwards.
 */
package eu.telridor.dragopet.activity.shop.potions;

import android.app.Activity;

import eu.telridor.decorator.DecoratorData;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.items.ItemGroup;
import eu.telridor.dragopet.commons.enums.Skins;
import eu.telridor.dragopet.decorator.items.PotionItem;
import eu.telridor.dragopet.utilities.Messages;
import eu.telridor.dragopet.xmass.R;

import java.util.ArrayList;

public class PotionsData implements DecoratorData {

	/**
	 * Holds exactly one group once the constructor finishes; getGroups returns this same list each
	 * time, so a caller that changes it changes what later callers see.
	 */
	private ArrayList<ItemGroup> groups = new ArrayList<ItemGroup>();

	/**
	 * Default constructor of the PotionsData class. It creates the list of
	 * items for the DPShopDragonPotions.
	 * 
	 * @param activity
	 *            the context of the DPShopDragonPotions
	 */
	public PotionsData(Activity activity, DecoratorMem memory) {
		// memory is handed on to the ItemGroup; DPShopDragonPotions passes the same DecoratorMem
		// that its decorator uses.
		createData(activity, memory);
	}

	/**
	 * Creates new items and add them to the collection of shop items.
	 * 
	 * @param activity
	 *            the context where groups are added
	 */
	private void createData(Activity activity, DecoratorMem memory) {

		// ColorBase and ColorParts
		ItemGroup group = new ItemGroup(activity, memory,
				activity.getString(R.string.group_coloring_potions),
				new Messages());

		// Each PotionItem takes the activity, its Skins constant, a new PotionPreview, two
		// numbers, a flag, then a body drawable and a part drawable. Only this first item,
		// HATCH_COLOR, has the flag set to true and 0 as its first number; PotionsDesc also falls
		// back to HATCH_COLOR when nothing is selected.
		group.addItem(new PotionItem(activity, Skins.HATCH_COLOR,
				new PotionPreview(activity), 0, 1, true,
				R.drawable.potion_body_hatch, R.drawable.potion_part_white));
		// From here the first number climbs in tiers and the second climbs with it: 1000 with 2
		// for three items, then 1500/3, 1750/4, 2000/5, 2250/6, 2500/7 with five items, 2750/8,
		// 3000/10, 3250/12, 3500/13 and 4000/14, each with four items unless noted. Both numbers
		// never decrease down the list, so a new item belongs inside its own tier to keep that
		// order.
		group.addItem(new PotionItem(activity, Skins.ORIG_PINK,
				new PotionPreview(activity), 1000, 2, false,
				R.drawable.potion_body_pink, R.drawable.potion_part_white));
		group.addItem(new PotionItem(activity, Skins.ORIG_PURPLE,
				new PotionPreview(activity), 1000, 2, false,
				R.drawable.potion_body_purple, R.drawable.potion_part_purple));
		group.addItem(new PotionItem(activity, Skins.RED_TURKUS,
				new PotionPreview(activity), 1000, 2, false,
				R.drawable.potion_body_red, R.drawable.potion_part_turkus));
		group.addItem(new PotionItem(activity, Skins.BLACK_PINK,
				new PotionPreview(activity), 1500, 3, false,
				R.drawable.potion_body_black, R.drawable.potion_part_pink));
		group.addItem(new PotionItem(activity, Skins.PINK_BLUE,
				new PotionPreview(activity), 1500, 3, false,
				R.drawable.potion_body_pink, R.drawable.potion_part_blue));
		group.addItem(new PotionItem(activity, Skins.DBLUE_TURKUS,
				new PotionPreview(activity), 1500, 3, false,
				R.drawable.potion_body_blue, R.drawable.potion_part_turkus));
		group.addItem(new PotionItem(activity, Skins.PURPLE_GOLDEN,
				new PotionPreview(activity), 1500, 3, false,
				R.drawable.potion_body_purple, R.drawable.potion_part_golden));
		group.addItem(new PotionItem(activity, Skins.BLACK_TURKUS,
				new PotionPreview(activity), 1750, 4, false,
				R.drawable.potion_body_black, R.drawable.potion_part_turkus));
		group.addItem(new PotionItem(activity, Skins.ORIG_GRAY,
				new PotionPreview(activity), 1750, 4, false,
				R.drawable.potion_body_gray, R.drawable.potion_part_blue));
		group.addItem(new PotionItem(activity, Skins.ORIG_GREEN,
				new PotionPreview(activity), 1750, 4, false,
				R.drawable.potion_body_green, R.drawable.potion_part_peach));
		group.addItem(new PotionItem(activity, Skins.ORIG_RED,
				new PotionPreview(activity), 1750, 4, false,
				R.drawable.potion_body_red, R.drawable.potion_part_peach));
		// Body and part drawables are chosen per item and do not always follow the constant's
		// name: ORIG_BLACK pairs the black body with potion_part_blue_orig, and ORIG_GOLDEN pairs
		// the golden body with the black part.
		group.addItem(new PotionItem(activity, Skins.ORIG_BLACK,
				new PotionPreview(activity), 2000, 5, false,
				R.drawable.potion_body_black, R.drawable.potion_part_blue_orig));
		group.addItem(new PotionItem(activity, Skins.ORIG_BLUE,
				new PotionPreview(activity), 2000, 5, false,
				R.drawable.potion_body_blue, R.drawable.potion_part_purple));
		group.addItem(new PotionItem(activity, Skins.ORIG_GOLDEN,
				new PotionPreview(activity), 2000, 5, false,
				R.drawable.potion_body_golden, R.drawable.potion_part_black));
		group.addItem(new PotionItem(activity, Skins.ORIG_SILVER,
				new PotionPreview(activity), 2000, 5, false,
				R.drawable.potion_body_silver, R.drawable.potion_part_blue));
		group.addItem(new PotionItem(activity, Skins.PURPLE_PEACH,
				new PotionPreview(activity), 2250, 6, false,
				R.drawable.potion_body_purple, R.drawable.potion_part_peach));
		group.addItem(new PotionItem(activity, Skins.PINK_BLACK,
				new PotionPreview(activity), 2250, 6, false,
				R.drawable.potion_body_pink, R.drawable.potion_part_black));
		group.addItem(new PotionItem(activity, Skins.BROWN_BLACK,
				new PotionPreview(activity), 2250, 6, false,
				R.drawable.potion_body_brown, R.drawable.potion_part_black));
		// PURPLE_PURPLE uses the same body and part drawables as ORIG_PURPLE, so only the Skins
		// constant and the numbers tell these two items apart.
		group.addItem(new PotionItem(activity, Skins.PURPLE_PURPLE,
				new PotionPreview(activity), 2250, 6, false,
				R.drawable.potion_body_purple, R.drawable.potion_part_purple));
		group.addItem(new PotionItem(activity, Skins.RED_WHITE,
				new PotionPreview(activity), 2500, 7, false,
				R.drawable.potion_body_red, R.drawable.potion_part_white));
		group.addItem(new PotionItem(activity, Skins.DGREEN_WHITE,
				new PotionPreview(activity), 2500, 7, false,
				R.drawable.potion_body_green_dark, R.drawable.potion_part_white));
		group.addItem(new PotionItem(activity, Skins.PURPLE_BLUE,
				new PotionPreview(activity), 2500, 7, false,
				R.drawable.potion_body_purple, R.drawable.potion_part_blue));
		group.addItem(new PotionItem(activity, Skins.PINK_GOLDEN,
				new PotionPreview(activity), 2500, 7, false,
				R.drawable.potion_body_pink, R.drawable.potion_part_golden));
		group.addItem(new PotionItem(activity, Skins.DBLUE_BLACK,
				new PotionPreview(activity), 2500, 7, false,
				R.drawable.potion_body_blue, R.drawable.potion_part_black));
		group.addItem(new PotionItem(activity, Skins.WHITE_BLACK,
				new PotionPreview(activity), 2750, 8, false,
				R.drawable.potion_body_white, R.drawable.potion_part_black));
		group.addItem(new PotionItem(activity, Skins.KHAKI_BLACK,
				new PotionPreview(activity), 2750, 8, false,
				R.drawable.potion_body_khaki, R.drawable.potion_part_black));
		group.addItem(new PotionItem(activity, Skins.BLACK_PEACH,
				new PotionPreview(activity), 2750, 8, false,
				R.drawable.potion_body_black, R.drawable.potion_part_peach));
		group.addItem(new PotionItem(activity, Skins.DBLUE_WHITE,
				new PotionPreview(activity), 2750, 8, false,
				R.drawable.potion_body_blue, R.drawable.potion_part_white));
		// The 3000 tier starts here with 10 as its second number; no item uses 9.
		group.addItem(new PotionItem(activity, Skins.DGREEN_BLACK,
				new PotionPreview(activity), 3000, 10, false,
				R.drawable.potion_body_green_dark, R.drawable.potion_part_black));
		group.addItem(new PotionItem(activity, Skins.RED_BLACK,
				new PotionPreview(activity), 3000, 10, false,
				R.drawable.potion_body_red, R.drawable.potion_part_black));
		group.addItem(new PotionItem(activity, Skins.PURPLE_BLACK,
				new PotionPreview(activity), 3000, 10, false,
				R.drawable.potion_body_purple, R.drawable.potion_part_black));
		group.addItem(new PotionItem(activity, Skins.GREEN_BLACK,
				new PotionPreview(activity), 3000, 10, false,
				R.drawable.potion_body_green, R.drawable.potion_part_black));
		group.addItem(new PotionItem(activity, Skins.BROWN_PEACH,
				new PotionPreview(activity), 3250, 12, false,
				R.drawable.potion_body_brown, R.drawable.potion_part_peach));
		group.addItem(new PotionItem(activity, Skins.KHAKI_PEACH,
				new PotionPreview(activity), 3250, 12, false,
				R.drawable.potion_body_khaki, R.drawable.potion_part_peach));
		group.addItem(new PotionItem(activity, Skins.WHITE_PEACH,
				new PotionPreview(activity), 3250, 12, false,
				R.drawable.potion_body_white, R.drawable.potion_part_peach));
		// PINK_WHITE uses the same body and part drawables as ORIG_PINK, and the two differ only
		// in their constant and numbers.
		group.addItem(new PotionItem(activity, Skins.PINK_WHITE,
				new PotionPreview(activity), 3250, 12, false,
				R.drawable.potion_body_pink, R.drawable.potion_part_white));
		group.addItem(new PotionItem(activity, Skins.DGREEN_PEACH,
				new PotionPreview(activity), 3500, 13, false,
				R.drawable.potion_body_green_dark, R.drawable.potion_part_peach));
		group.addItem(new PotionItem(activity, Skins.PURPLE_WHITE,
				new PotionPreview(activity), 3500, 13, false,
				R.drawable.potion_body_purple, R.drawable.potion_part_white));
		group.addItem(new PotionItem(activity, Skins.WHITE_WHITE,
				new PotionPreview(activity), 3500, 13, false,
				R.drawable.potion_body_white, R.drawable.potion_part_white));
		group.addItem(new PotionItem(activity, Skins.KHAKI_WHITE,
				new PotionPreview(activity), 3500, 13, false,
				R.drawable.potion_body_khaki, R.drawable.potion_part_white));
		// The last tier, 4000 with 14, closes the list; these are the highest numbers that any
		// item carries.
		group.addItem(new PotionItem(activity, Skins.BLACK_WHITE,
				new PotionPreview(activity), 4000, 14, false,
				R.drawable.potion_body_black, R.drawable.potion_part_white));
		group.addItem(new PotionItem(activity, Skins.GREEN_WHITE,
				new PotionPreview(activity), 4000, 14, false,
				R.drawable.potion_body_green, R.drawable.potion_part_white));
		group.addItem(new PotionItem(activity, Skins.BROWN_WHITE,
				new PotionPreview(activity), 4000, 14, false,
				R.drawable.potion_body_brown, R.drawable.potion_part_white));
		group.addItem(new PotionItem(activity, Skins.DBLUE_PEACH,
				new PotionPreview(activity), 4000, 14, false,
				R.drawable.potion_body_blue, R.drawable.potion_part_peach));

		// Only this one group is added, so the decorator gets a single group of 45 items.
		groups.add(group);
	}

	@Override
	public ArrayList<ItemGroup> getGroups() {
		if (groups == null) {
			groups = new ArrayList<ItemGroup>();
		}
		// Returns the live list rather than a copy.
		return groups;
	}

}
