/*
 * Keeps named world positions in a list seeded with the five fixed points from Locations and finds
 * them by name.
 */
package eu.telridor.dragopet.game.locations;

import java.util.ArrayList;

import min3d.vos.Number3d;

public class LocationManager
{
	private ArrayList<Location> LocArr = new ArrayList<Location>();
	
	public LocationManager()
	{
		add(new Location(Locations.NORTH_STR,Locations.NORTH));
		add(new Location(Locations.CENTER_STR,Locations.CENTER));
		add(new Location(Locations.SOUTH_STR,Locations.SOUTH));
		add(new Location(Locations.EAST_STR,Locations.EAST));
		add(new Location(Locations.WEST_STR,Locations.WEST));
	}
	
	public void add(Location loc)
	{
		LocArr.add(loc);
	}
	
	public Location get(String name)
	{
		for(int x = 0; x < LocArr.size(); x++)
		{
			// The first match in insertion order wins; a null name matches only an entry whose
			// name is also null.
			if(LocArr.get(x).getName() == name || (name != null && name.equals(LocArr.get(x).getName())))return LocArr.get(x);
		}
		
		// An unknown name yields a fresh empty-named location at the origin, so callers never get
		// null.
		return new Location("",new Number3d(0,0,0));
	}
}
