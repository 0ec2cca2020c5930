/*
 * Builds and parses the string keys for potion skins: getOwn and getIns place a Skins name between
 * a prefix and VERSION, and getSkin removes every INS and VERSION before calling Skins.valueOf.
 */
package eu.telridor.dragopet.activity.shop.potions;

import eu.telridor.dragopet.commons.enums.Skins;

public class SkinsHelper {

	public static final String VERSION = "X01";

	public static final String OWN = "ownX";
	public static final String INS = "insX";
	public static final String POTIONS_PATH = "potionsXshopX01Xpath";

	public static String getPath() {
		return POTIONS_PATH;
	}

	public static String getOwn(Skins skin) {
		return OWN + skin.toString() + VERSION;
	}

	public static String getIns(Skins skin) {
		return INS + skin.toString() + VERSION;
	}

	public static Skins getSkin(String source) {
		String key = source
				.replace(INS, "").replace(VERSION, "");
		// valueOf throws IllegalArgumentException when the text left over is not the name of a
		// constant.
		return Skins.valueOf(key);
	}

}
