package eu.telridor.dragopet.commons.enums;

/******************************
 * An enum representing the elemental colors
 * 
 ******************************/
public enum Elementals {
	PURPLE, BLUE, YELLOW, GREEN, RED

}
