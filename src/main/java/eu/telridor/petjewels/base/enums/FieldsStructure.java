/*
 * Three field structure options: SOLID, DESCEND and ASCEND.
 */
package eu.telridor.petjewels.base.enums;

public enum FieldsStructure {
	SOLID, DESCEND, ASCEND
}
