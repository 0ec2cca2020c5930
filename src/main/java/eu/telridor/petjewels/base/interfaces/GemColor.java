/*
 * Maps a gem number to a colour value as an int.
 */
package eu.telridor.petjewels.base.interfaces;

public interface GemColor {

	int getColor(int gemNr);
}
