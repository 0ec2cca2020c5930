/*
 * Enumerates four formation kinds as plain constants without fields or behavior.
 */
package eu.telridor.defender.enums;

public enum Formations {

	RANDOM,
	VERTICAL_LINE,
	HORIZONTAL_LINE,
	CIRCLE

}
