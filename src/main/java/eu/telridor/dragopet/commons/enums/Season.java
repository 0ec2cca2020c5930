/*
 * Declares WINTER before SUMMER, so its ordinals differ from Trees.
 */
package eu.telridor.dragopet.commons.enums;

public enum Season {
	WINTER,
	SUMMER
}
