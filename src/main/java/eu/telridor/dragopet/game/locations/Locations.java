/*
 * Defines the five named spots of the world and their fixed coordinates, each with a middle
 * component of zero.
 */
package eu.telridor.dragopet.game.locations;

import min3d.vos.Number3d;

public class Locations
{
	public static final String CENTER_STR = "center";
	public static final String NORTH_STR = "north";
	public static final String SOUTH_STR = "south";
	public static final String EAST_STR = "east";
	public static final String WEST_STR = "west";
	
	public static final String NONE = "none";
	
	public static final Number3d CENTER = new Number3d(0,0,0);
	public static final Number3d NORTH = new Number3d(0,0,-40);
	public static final Number3d SOUTH = new Number3d(0,0,25);
	public static final Number3d EAST = new Number3d(30,0,0);
	public static final Number3d WEST = new Number3d(-35,0,0);
	
	/**
	 * The order here differs from the order of the name constants; RandomActionThread reads only
	 * its length, five, to bound its random pick.
	 */
	public static final Number3d[] LOCATIONS =
	{
		SOUTH,
		CENTER,
		NORTH,
		EAST,
		WEST
	};
	
}
