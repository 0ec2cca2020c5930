/*
 * Message kinds told apart by BattleDataController; NONE means no known data_type.
 */
package eu.telridor.dragopet.arena.data;

public enum BattleDataType {
	DRAGON_DATA, BATTLE_DATA, NONE;
}
