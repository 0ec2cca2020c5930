/*
 * Names the eight upgradable dragon stats, from movement to shield.
 */
package eu.telridor.dragopet.commons.enums;

public enum DSUpgrade {
	SPEED,
	AGILITY,
	LIFE,
	ENERGY,
	ENERGY_REGENERATION,
	FIRE_BALL_RANGE,
	FIRE_BALL_DAMAGE,
	SHIELD_TIME
}
