/*
 * Enumerates seven player skill kinds as plain constants without fields.
 */
package eu.telridor.defender.enums;

public enum DefenderSkills {

	PLAYER_HEALTH,
	PLAYER_ENERGY,
	ENERGY_REGENERATION,
	BULLET_DAMAGE,
	BULLET_SPEED,
	SHIELD_DURATION,
	FLAME_DAMAGE

}
