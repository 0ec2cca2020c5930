/*
 * Lists the named cage layout patterns, including a PREDEFINED option.
 */
package eu.telridor.petjewels.base.enums;

public enum CagesConfig {

	BORDER, BOTTOM, LEFT_RIGHT, TOP, MIDDLE_LINES, MIDDLE_VERTICAL_LINE, 
	MIDDLE_HORIZONTAL_LINE, PREDEFINED;

}
