/*
 * Enumerates five enemy kinds; the game singles out BOSS for kill counts and sounds.
 */
package eu.telridor.defender.enums;

public enum Enemies {

	BOSS,
	SLOW,
	FAST,
	SHOOTING,
	REGULAR

}
