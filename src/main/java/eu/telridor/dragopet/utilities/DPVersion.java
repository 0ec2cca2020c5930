/*
 * String constants for the app's storage names. There is a drawable resource prefix, three names
 * scoped to the xmass package, and a set of dragopet keys for settings, rebuild, scores, snake
 * upgrades and amounts.
 */
package eu.telridor.dragopet.utilities;

public class DPVersion {

	/**
	 * Written in package:type/ form, so appending a drawable name gives a fully qualified name of
	 * the kind Resources.getIdentifier accepts.
	 */
	public static final String DRAWABLE_PATH = "eu.telridor.dragopet.xmass:drawable/";

	public static final String SETTINGS = "eu.telridor.dragopet.xmass.settings";
	public static final String MEMORY = "eu.telridor.dragopet.xmass.memory";
	public static final String ONE_TIME = "eu.telridor.dragopet.xmass.one.time";

	// Settings
	public static final String SETTINGS_DRAGON = "dragopet.settings.dragon";
	public static final String SETTINGS_GAME = "dragopet.settings.game";
	public static final String SETTINGS_GAME_FAST = "dragopet.settings.gamefast";
	public static final String SETTINGS_EGG = "dragopet.settings.egg";
	public static final String SETTINGS_SYSTEM = "dragopet.settings.system";
	public static final String SETTINGS_SYSTEM_MOD = "dragopet.settings.systemmod";
	public static final String SETTINGS_USER = "dragopet.settings.user";
	public static final String REBUILD_FILE = "dragopet.file.rebuild";
	public static final String USER_SCORES = "dragopet.user.scores";
	public static final String DS_UPGRADES = "dragopet.dragosnake.upgrades";
	
	public static final String USER_AMOUNTS = "dragopet.user.amounts";
}
