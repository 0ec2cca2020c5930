/*
 * Turns the skin key stored in the decorator memory into a DragonSkin: a null selection maps to
 * HATCH_COLOR, any other key is parsed with SkinsHelper.getSkin, and Colors.getDragonSkin builds
 * the result.
 */
package eu.telridor.dragopet.activity.shop.potions;

import android.content.Context;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.commons.enums.Skins;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.utilities.Colors;

public class PotionsDesc {

	private final DecoratorMem memory;

	public PotionsDesc(DecoratorMem memory) {
		this.memory = memory;
	}

	public DragonSkin getDragonSkinColor(Context context) {
		Skins skin = null;
		String key = memory.getSelectedValue();
		if (key == null) {
			skin = Skins.HATCH_COLOR;
			return Colors.getDragonSkin(context, skin);
		} else {
			skin = SkinsHelper.getSkin(key);
			return Colors.getDragonSkin(context, skin);
		}
	}

}
