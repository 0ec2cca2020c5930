/*
 * Declares the breakable layout options; PREDEFINED is its only value.
 */
package eu.telridor.petjewels.base.enums;

public enum Breakables {

	PREDEFINED
}
