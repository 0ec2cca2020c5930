/*
 * Lists five ending kinds, from DEFAULT through TIME, MOVES, SCORE and FIELDS.
 */
package eu.telridor.petjewels.base.enums;

public enum Endings {
	
	DEFAULT, TIME, MOVES, SCORE, FIELDS;

}
