/*
 * Stores an integer level for each DSUpgrade, plus a best score, through MultiPref under one
 * preferences path, and turns a level into a gameplay value, a max-level check and a price.
 * getUpgradeLevel and updateUpgrade map an upgrade to its storage key via getPath before reading
 * or writing. getValue computes a base plus level times a step, and getPrice looks up a fixed
 * table for the level and then lowers it by the pet trainer's influence. getAsJsonElement and
 * restoreFromJsonElement copy the same nine stored values to and from a JSON object with matching
 * property names.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.commons.enums.DSUpgrade;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dutils.pref.MultiPref;

public class DSUpgrades {

	/**
	 * Keys of the stored entries inside the PATH group, one per upgrade plus the best score;
	 * renaming one leaves its old value unreachable, and reads then fall back to 0.
	 */
	private static final String UPGRADE_SPEED = "ds00x00u00";
	private static final String UPGRADE_AGILITY = "ds00x00u01";
	private static final String UPGRADE_LIFE = "ds00x00u02";
	private static final String UPGRADE_ENERGY = "ds00x00u03";
	private static final String UPGRADE_ENERGY_REGENERATION = "ds00x00u04";
	private static final String UPGRADE_FIRE_BALL_RANGE = "ds00x00u05";
	private static final String UPGRADE_FIRE_BALL_DAMAGE = "ds00x00u06";
	private static final String UPGRADE_SHIELD_TIME = "ds00x00u07";
	private static final String BEST_SCORE = "ds00xbsu08";

	/**
	 * Highest level per upgrade, as checked by isMax; each price table below has cases for levels
	 * 1 up to the matching limit, so raising a limit needs a new price case or getPrice yields -1
	 * for that level.
	 */
	private static final int SPEED_MAX_LEVEL = 10;
	private static final int AGILITY_MAX_LEVEL = 10;
	private static final int LIFE_MAX_LEVEL = 4;
	private static final int ENERGY_MAX_LEVEL = 10;
	private static final int ENERGY_REGENARATION_MAX_LEVEL = 10;
	private static final int FIREBALL_RANGE_MAX_LEVEL = 5;
	private static final int FIREBALL_DAMAGE_MAX_LEVEL = 20;
	private static final int SHIELD_TIME_MAX_LEVEL = 10;

	/**
	 * Each upgrade has a base value at level 0 and a step added per level, combined in
	 * getValue(int, float, float); for example speed at its max level 10 is 0.25 + 10 * 0.0135 =
	 * 0.385.
	 */
	private static final float SPEED_MIN = 0.25f;
	private static final float SPEED_UPDATE = 0.0135f;

	private static final float AGILITY_MIN = 1.4f;
	private static final float AGILITY_UPDATE = 0.15f;

	private static final float LIFE_MIN = 1f;
	private static final float LIFE_UPDATE = 1f;

	private static final float ENERGY_MIN = 35f;
	private static final float ENERGY_UPDATE = 10f;

	private static final float ENERGY_REGENERATION_MIN = 0.05f;
	private static final float ENERGY_REGENERATION_UPDATE = 0.07f;

	private static final float FIREBALL_RANGE_MIN = 30f;
	private static final float FIREBALL_RANGE_UPDATE = 9f;

	private static final float FIREBALL_DAMAGE_MIN = 10f;
	private static final float FIREBALL_DAMAGE_UPDATE = 12f;

	private static final float SHIELD_LIFE_MIN = 35f;
	private static final float SHIELD_LIFE_UPDATE = 10f;

	/**
	 * Preferences group passed to every MultiPref call in this class, so all nine values live
	 * under it.
	 */
	private static final String PATH = "dragopet.dragosnake.upgrades";

	/**
	 * Each integer is read from storage, with 0 for values never saved; the property names must
	 * stay in step with the ones restoreFromJsonElement reads.
	 */
	public static JsonElement getAsJsonElement(Context context) {
		JsonObject object = new JsonObject();
		object.addProperty("speed", getUpgradeLevel(context, DSUpgrade.SPEED));
		object.addProperty("agility",
				getUpgradeLevel(context, DSUpgrade.AGILITY));
		object.addProperty("life", getUpgradeLevel(context, DSUpgrade.LIFE));
		object.addProperty("energy",
				getUpgradeLevel(context, DSUpgrade.ENERGY));
		object.addProperty("energy_regeneration",
				getUpgradeLevel(context, DSUpgrade.ENERGY_REGENERATION));
		object.addProperty("fireball_range",
				getUpgradeLevel(context, DSUpgrade.FIRE_BALL_RANGE));
		object.addProperty("fireball_damage",
				getUpgradeLevel(context, DSUpgrade.FIRE_BALL_DAMAGE));
		object.addProperty("shield_time",
				getUpgradeLevel(context, DSUpgrade.SHIELD_TIME));
		object.addProperty("best_score", getBestScore(context));
		return object;
	}

	public static void restoreFromJsonElement(Context context,
			JsonElement element) {
		// Null, JSON null or a non-object element leaves every stored value untouched.
		if (element == null || element.isJsonNull()) {
			return;
		}
		if (!element.isJsonObject()) {
			return;
		}
		// Every property is required: a missing name makes getAsJsonPrimitive return null and the
		// getAsInt call then throws, after the earlier properties have already been written.
		JsonObject object = element.getAsJsonObject();
		setLevel(context, getPath(DSUpgrade.SPEED), object
				.getAsJsonPrimitive("speed").getAsInt());
		setLevel(context, getPath(DSUpgrade.AGILITY), object
				.getAsJsonPrimitive("agility").getAsInt());
		setLevel(context, getPath(DSUpgrade.LIFE), object
				.getAsJsonPrimitive("life").getAsInt());
		setLevel(context, getPath(DSUpgrade.ENERGY), object
				.getAsJsonPrimitive("energy").getAsInt());
		setLevel(context, getPath(DSUpgrade.ENERGY_REGENERATION), object
				.getAsJsonPrimitive("energy_regeneration").getAsInt());
		setLevel(context, getPath(DSUpgrade.FIRE_BALL_RANGE), object
				.getAsJsonPrimitive("fireball_range").getAsInt());
		setLevel(context, getPath(DSUpgrade.FIRE_BALL_DAMAGE), object
				.getAsJsonPrimitive("fireball_damage").getAsInt());
		setLevel(context, getPath(DSUpgrade.SHIELD_TIME), object
				.getAsJsonPrimitive("shield_time").getAsInt());
		// Best score goes through setBestScore, which saves once with no retry, unlike the levels
		// above.
		setBestScore(context, object.getAsJsonPrimitive("best_score").getAsInt());
	}
	
	/**
	 * An upgrade never saved reads as level 0, which getValue maps to the base value.
	 */
	public static int getUpgradeLevel(Context context, DSUpgrade upgrade) {
		return getLevel(context, getPath(upgrade));
	}

	private static int getLevel(Context context, String path) {
		return MultiPref.readInt(context, PATH, path, 0);
	}

	/**
	 * Raises the stored level by one and reports whether the save succeeded; it does not consult
	 * isMaxLevel, so a caller that must respect the limit checks it first.
	 */
	public static boolean updateUpgrade(Context context, DSUpgrade upgrade) {
		return updateLevel(context, getPath(upgrade));
	}

	/**
	 * Maps each listed upgrade constant to its storage key, which getLevel and setLevel then use
	 * inside PATH.
	 */
	private static String getPath(DSUpgrade upgrade) {
		String path = "";
		switch (upgrade) {
		case SPEED:
			path = UPGRADE_SPEED;
			break;
		case AGILITY:
			path = UPGRADE_AGILITY;
			break;
		case LIFE:
			path = UPGRADE_LIFE;
			break;
		case ENERGY:
			path = UPGRADE_ENERGY;
			break;
		case ENERGY_REGENERATION:
			path = UPGRADE_ENERGY_REGENERATION;
			break;
		case FIRE_BALL_RANGE:
			path = UPGRADE_FIRE_BALL_RANGE;
			break;
		case FIRE_BALL_DAMAGE:
			path = UPGRADE_FIRE_BALL_DAMAGE;
			break;
		case SHIELD_TIME:
			path = UPGRADE_SHIELD_TIME;
			break;
		}
		return path;
	}

	private static boolean updateLevel(Context context, String path) {
		// Example: a stored level 3 becomes 4; an upgrade never saved goes from the default 0 to
		// 1.
		int newLevel = getLevel(context, path) + 1;
		return setLevel(context, path, newLevel);
	}

	private static boolean setLevel(Context context, String path, int newLevel) {
		// A failed save is retried once, and the second attempt's result is returned.
		boolean status = MultiPref.saveInt(context, PATH, path, newLevel);
		if (!status) {
			status = MultiPref.saveInt(context, PATH, path, newLevel);
		}
		return status;
	}
	
	/**
	 * Overwrites the score unconditionally; comparing against getBestScore is up to the caller.
	 */
	public static void setBestScore(Context context, int bestScore) {
		MultiPref.saveInt(context, PATH, BEST_SCORE, bestScore);
	}
	
	public static int getBestScore(Context context) {
		return MultiPref.readInt(context, PATH, BEST_SCORE, 0);
	}

	/**
	 * An upgrade not listed falls through to -1. Example: fireball damage at level 20 is 10 + 20 *
	 * 12 = 250, and life at level 4 is 1 + 4 * 1 = 5.
	 */
	public static float getValue(DSUpgrade upgrade, int upgradeLevel) {
		float value = -1;
		switch (upgrade) {
		case SPEED:
			value = getValue(upgradeLevel, SPEED_MIN, SPEED_UPDATE);
			break;
		case AGILITY:
			value = getValue(upgradeLevel, AGILITY_MIN, AGILITY_UPDATE);
			break;
		case LIFE:
			value = getValue(upgradeLevel, LIFE_MIN, LIFE_UPDATE);
			break;
		case ENERGY:
			value = getValue(upgradeLevel, ENERGY_MIN, ENERGY_UPDATE);
			break;
		case ENERGY_REGENERATION:
			value = getValue(upgradeLevel, ENERGY_REGENERATION_MIN,
					ENERGY_REGENERATION_UPDATE);
			break;
		case FIRE_BALL_RANGE:
			value = getValue(upgradeLevel, FIREBALL_RANGE_MIN,
					FIREBALL_RANGE_UPDATE);
			break;
		case FIRE_BALL_DAMAGE:
			value = getValue(upgradeLevel, FIREBALL_DAMAGE_MIN,
					FIREBALL_DAMAGE_UPDATE);
			break;
		case SHIELD_TIME:
			value = getValue(upgradeLevel, SHIELD_LIFE_MIN, SHIELD_LIFE_UPDATE);
			break;
		}
		return value;
	}

	private static float getValue(int upgradeLevel, float min, float update) {
		// Linear in the level, so level 0 returns min unchanged.
		return min + (upgradeLevel * update);
	}

	public static boolean isMaxLevel(DSUpgrade upgrade, int upgradeLevel) {
		// Starts as true, so an upgrade not listed in the switch counts as maxed out.
		boolean isMaxLevel = true;
		switch (upgrade) {
		case SPEED:
			isMaxLevel = isMax(upgradeLevel, SPEED_MAX_LEVEL);
			break;
		case AGILITY:
			isMaxLevel = isMax(upgradeLevel, AGILITY_MAX_LEVEL);
			break;
		case LIFE:
			isMaxLevel = isMax(upgradeLevel, LIFE_MAX_LEVEL);
			break;
		case ENERGY:
			isMaxLevel = isMax(upgradeLevel, ENERGY_MAX_LEVEL);
			break;
		case ENERGY_REGENERATION:
			isMaxLevel = isMax(upgradeLevel, ENERGY_REGENARATION_MAX_LEVEL);
			break;
		case FIRE_BALL_RANGE:
			isMaxLevel = isMax(upgradeLevel, FIREBALL_RANGE_MAX_LEVEL);
			break;
		case FIRE_BALL_DAMAGE:
			isMaxLevel = isMax(upgradeLevel, FIREBALL_DAMAGE_MAX_LEVEL);
			break;
		case SHIELD_TIME:
			isMaxLevel = isMax(upgradeLevel, SHIELD_TIME_MAX_LEVEL);
			break;
		}
		return isMaxLevel;
	}

	private static boolean isMax(int upgradeLevel, int maxLevel) {
		// Uses >= so a level stored above the limit, such as one restored from JSON, still counts
		// as maxed.
		return (upgradeLevel >= maxLevel ? true : false);
	}

	/**
	 * Takes the table price for the given level, then applies the trainer discount through
	 * validatePrice; a level with no table entry gives -1 before discounting.
	 */
	public static int getPrice(Context context, DSUpgrade upgrade,
			int upgradeLevel) {
		int price = -1;
		switch (upgrade) {
		case SPEED:
			price = validatePrice(context, getPriceSpeed(upgradeLevel));
			break;
		case AGILITY:
			price = validatePrice(context, getPriceAgility(upgradeLevel));
			break;
		case LIFE:
			price = validatePrice(context, getPriceLife(upgradeLevel));
			break;
		case ENERGY:
			price = validatePrice(context, getPriceEnergy(upgradeLevel));
			break;
		case ENERGY_REGENERATION:
			price = validatePrice(context,
					getPriceEnergyRegeneration(upgradeLevel));
			break;
		case FIRE_BALL_RANGE:
			price = validatePrice(context, getPriceFireballRange(upgradeLevel));
			break;
		case FIRE_BALL_DAMAGE:
			price = validatePrice(context,
					getPriceFireballDamage(upgradeLevel));
			break;
		case SHIELD_TIME:
			price = validatePrice(context,
					getPriceFireShieldTime(upgradeLevel));
			break;
		}
		return price;
	}
	
	/**
	 * If the discount step throws, the stack trace is printed and the undiscounted table price is
	 * returned, since the assignment never happens.
	 */
	private static int validatePrice(Context context, int value) {
		try {
			value = getInfluencedValue(context, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	// Lowers the value by the trainer's evolution influence (in percent)
	private static int getInfluencedValue(Context context, int value) throws Exception {
		int level = PetTrainer.getLevel(context);
		float influence = PetTrainer.getInfluenceEvolution(level);

		// Scales by (100 - influence) / 100 and truncates toward zero; with influence 15, a price
		// of 30 becomes 30 * 0.85 = 25.5, stored as 25.
		int result = (int) (value * (((100.0f - influence) / 100.0f)));
		
		DpDebug.print("value=" + result + "influence=" + influence + "level=" + level + "delay=" + value);

		return result;
	}
	
	/**
	 * Each price table below follows the same pattern: one case per level from 1 to the upgrade's
	 * max level, and -1 for any other level, including 0.
	 */
	private static int getPriceSpeed(int upgradeLevel) {
		int price = -1;
		switch (upgradeLevel) {
		case 1:
			price = 30;
			break;
		case 2:
			price = 60;
			break;
		case 3:
			price = 100;
			break;
		case 4:
			price = 250;
			break;
		case 5:
			price = 500;
			break;
		case 6:
			price = 1000;
			break;
		case 7:
			price = 2000;
			break;
		case 8:
			price = 5000;
			break;
		case 9:
			price = 10000;
			break;
		case 10:
			price = 20000;
			break;
		}
		return price;
	}

	private static int getPriceAgility(int upgradeLevel) {
		int price = -1;
		switch (upgradeLevel) {
		case 1:
			price = 30;
			break;
		case 2:
			price = 60;
			break;
		case 3:
			price = 100;
			break;
		case 4:
			price = 250;
			break;
		case 5:
			price = 500;
			break;
		case 6:
			price = 1000;
			break;
		case 7:
			price = 2000;
			break;
		case 8:
			price = 5000;
			break;
		case 9:
			price = 10000;
			break;
		case 10:
			price = 20000;
			break;
		}
		return price;
	}

	/**
	 * Life has the shortest table, four levels, matching LIFE_MAX_LEVEL.
	 */
	private static int getPriceLife(int upgradeLevel) {
		int price = -1;
		switch (upgradeLevel) {
		case 1:
			price = 100;
			break;
		case 2:
			price = 1000;
			break;
		case 3:
			price = 5000;
			break;
		case 4:
			price = 10000;
			break;
		}
		return price;
	}

	private static int getPriceEnergy(int upgradeLevel) {
		int price = -1;
		switch (upgradeLevel) {
		case 1:
			price = 30;
			break;
		case 2:
			price = 60;
			break;
		case 3:
			price = 100;
			break;
		case 4:
			price = 250;
			break;
		case 5:
			price = 500;
			break;
		case 6:
			price = 1000;
			break;
		case 7:
			price = 2000;
			break;
		case 8:
			price = 5000;
			break;
		case 9:
			price = 10000;
			break;
		case 10:
			price = 20000;
			break;
		}
		return price;
	}

	/**
	 * Energy regeneration prices run one step ahead of the speed table and end at 40000 for level
	 * 10.
	 */
	private static int getPriceEnergyRegeneration(int upgradeLevel) {
		int price = -1;
		switch (upgradeLevel) {
		case 1:
			price = 60;
			break;
		case 2:
			price = 100;
			break;
		case 3:
			price = 250;
			break;
		case 4:
			price = 500;
			break;
		case 5:
			price = 1000;
			break;
		case 6:
			price = 2000;
			break;
		case 7:
			price = 5000;
			break;
		case 8:
			price = 10000;
			break;
		case 9:
			price = 20000;
			break;
		case 10:
			price = 40000;
			break;
		}
		return price;
	}

	private static int getPriceFireballRange(int upgradeLevel) {
		int price = -1;
		switch (upgradeLevel) {
		case 1:
			price = 90;
			break;
		case 2:
			price = 250;
			break;
		case 3:
			price = 1000;
			break;
		case 4:
			price = 10000;
			break;
		case 5:
			price = 20000;
			break;
		}
		return price;
	}

	/**
	 * Fireball damage has the longest table, 20 levels, matching FIREBALL_DAMAGE_MAX_LEVEL.
	 */
	private static int getPriceFireballDamage(int upgradeLevel) {
		int price = -1;
		switch (upgradeLevel) {
		case 1:
			price = 100;
			break;
		case 2:
			price = 125;
			break;
		case 3:
			price = 150;
			break;
		case 4:
			price = 300;
			break;
		case 5:
			price = 450;
			break;
		case 6:
			price = 600;
			break;
		case 7:
			price = 750;
			break;
		case 8:
			price = 1000;
			break;
		case 9:
			price = 2000;
			break;
		case 10:
			price = 3000;
			break;
		case 11:
			price = 4000;
			break;
		case 12:
			price = 5000;
			break;
		case 13:
			price = 6000;
			break;
		case 14:
			price = 7000;
			break;
		case 15:
			price = 8000;
			break;
		case 16:
			price = 10000;
			break;
		case 17:
			price = 25000;
			break;
		case 18:
			price = 50000;
			break;
		case 19:
			price = 75000;
			break;
		case 20:
			price = 100000;
			break;
		}
		return price;
	}

	/**
	 * Price table for SHIELD_TIME, picked in getPrice; it has the same values as speed, agility
	 * and energy.
	 */
	private static int getPriceFireShieldTime(int upgradeLevel) {
		int price = -1;
		switch (upgradeLevel) {
		case 1:
			price = 30;
			break;
		case 2:
			price = 60;
			break;
		case 3:
			price = 100;
			break;
		case 4:
			price = 250;
			break;
		case 5:
			price = 500;
			break;
		case 6:
			price = 1000;
			break;
		case 7:
			price = 2000;
			break;
		case 8:
			price = 5000;
			break;
		case 9:
			price = 10000;
			break;
		case 10:
			price = 20000;
			break;
		}
		return price;
	}

}
