/*
 * String keys for battle helmet items, each built as prefix + helmet name + VERSION; for example
 * OWN_HELM_KNIGHT is "ownX" + "helmKnight" + "X01" = "ownXhelmKnightX01". The INS and OWN sets use
 * the same six helmet names, so a key in one set becomes its partner by swapping the prefix.
 */
package eu.telridor.dragopet.arena.data;

public class BattleItemsConfig {

	public static final String INS = "insX";
	public static final String OWN = "ownX";

	/**
	 * Appended to every helmet key, so changing it changes them all.
	 */
	public static final String VERSION = "X01";

	public static final String BATTLE_CONFIG_PATH = "battleXdragoPetX01Xpath";

	public static final String OWN_HELM_KNIGHT = OWN + "helmKnight" + VERSION;
	public static final String OWN_HELM_BARBARIAN = OWN + "helmBarbarian" + VERSION;
	public static final String OWN_HELM_BARBARIAN_2 = OWN + "helmBarbarian2" + VERSION;
	public static final String OWN_HELM_SOLDIER = OWN + "helmSoldier" + VERSION;
	public static final String OWN_HELM_VIKING = OWN + "helmViking" + VERSION;
	public static final String OWN_HELM_ROME = OWN + "helmRome" + VERSION;

	public static final String INS_HELM_KNIGHT = INS + "helmKnight" + VERSION;
	public static final String INS_HELM_BARBARIAN = INS + "helmBarbarian" + VERSION;
	public static final String INS_HELM_BARBARIAN_2 = INS + "helmBarbarian2" + VERSION;
	public static final String INS_HELM_SOLDIER = INS + "helmSoldier" + VERSION;
	public static final String INS_HELM_VIKING = INS + "helmViking" + VERSION;
	public static final String INS_HELM_ROME = INS + "helmRome" + VERSION;

}
