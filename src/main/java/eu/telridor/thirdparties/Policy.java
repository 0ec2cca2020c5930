/*
 * Placement policy for interstitials; GAMEPLAY is the only one.
 */
package eu.telridor.thirdparties;

public enum Policy {
	GAMEPLAY
}
