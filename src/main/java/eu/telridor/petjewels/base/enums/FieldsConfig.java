/*
 * Names the field layout patterns, which are random, full, shaped or predefined.
 */
package eu.telridor.petjewels.base.enums;

public enum FieldsConfig {
	RANDOM, FULL, BORDER, CROSS, PREDEFINED, MIDDLE_VERTICAL_LINE,
	MIDDLE_HORIZONTAL_LINE, BOTTOM, LEFT_RIGHT, TOP
}
