/*
 * Anything that reports a level as an int.
 */
package eu.telridor.trainer;

public interface Trainer {

	public int getLevel();
}
