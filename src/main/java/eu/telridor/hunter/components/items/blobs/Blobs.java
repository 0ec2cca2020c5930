/*
 * The four blob kinds; each Blob subclass reports one through getType.
 */
package eu.telridor.hunter.components.items.blobs;

public enum Blobs {
	PURPLE, 
	GREEN, 
	YELLOW, 
	BOSS;
}
