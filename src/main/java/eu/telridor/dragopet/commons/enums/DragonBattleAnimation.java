/*
 * Lists the five animation states a dragon uses in battle.
 */
package eu.telridor.dragopet.commons.enums;

public enum DragonBattleAnimation {
	IDLE,
	ATTACK,
	DEFFEND,
	PAIN,
	DEATH
}
