/*
 * Checked exception that carries no data beyond a serialization id.
 */
package eu.telridor.dragopet.game.world.exceptions;

public class ModelException extends Exception
{
	private static final long serialVersionUID = -2180229270539691642L;
}
