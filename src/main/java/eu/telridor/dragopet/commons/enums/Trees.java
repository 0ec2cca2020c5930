/*
 * Three tree variants, with SUMMER before WINTER, unlike Season's ordinals.
 */
package eu.telridor.dragopet.commons.enums;

public enum Trees {
	SUMMER,
	WINTER,
	XMASS
}
