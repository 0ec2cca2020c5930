/*
 * Four movement directions; GemShift picks one per move to choose which axis it steps.
 */
package eu.telridor.petjewels.base.enums;

public enum Direction {
	UP, DOWN, LEFT, RIGHT
}
