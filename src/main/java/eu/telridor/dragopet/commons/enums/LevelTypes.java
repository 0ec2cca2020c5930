/*
 * Two level kinds, collection levels and boss levels.
 */
package eu.telridor.dragopet.commons.enums;

public enum LevelTypes {
	COLLECT,
	BOSS
}
