/*
 * Immutable pair of a place name and its 3D position; the Number3d is kept as passed.
 */
package eu.telridor.dragopet.game.locations;

import min3d.vos.Number3d;

public class Location
{
	private final String name;
	private final Number3d position;

	public Location(String name, Number3d position)
	{
		this.name = name;
		this.position = position;
	}

	public String getName()
	{
		return name;
	}

	public Number3d getPosition()
	{
		return position;
	}
}
