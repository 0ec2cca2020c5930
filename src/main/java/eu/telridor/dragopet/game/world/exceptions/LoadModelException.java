/*
 * Checked exception type with no members beyond its serialization id.
 */
package eu.telridor.dragopet.game.world.exceptions;

public class LoadModelException extends Exception
{
	private static final long serialVersionUID = 7362088710678149893L;
}
