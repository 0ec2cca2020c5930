/*
 * The three stats that points can be spent on.
 */
package eu.telridor.dragopet.utilities.stats;

public enum Stats {
	STR, DEX, INT
	
}
