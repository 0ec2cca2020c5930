/*
 * Names the effect shapes: plain and bold lines per axis, circles, points and specials.
 */
package eu.telridor.petjewels.base.enums;

public enum FXType {

	LINE, CIRCLE, SPECIAL, BOLD_LINE_HORIZONTAL, BOLD_LINE_VERTICAL,
	LINE_HORIZONTAL, LINE_VERTICAL, POINT;
}
