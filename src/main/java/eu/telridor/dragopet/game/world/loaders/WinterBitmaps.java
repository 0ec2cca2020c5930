/*
 * Holds the winter counterpart of the world texture set: twelve asset paths under
 * gfx/textures/winter, six directional faces for day and six for night. load() pushes every path
 * into DragoApp.bitmapManager with the stored Context, free() removes the same twelve entries, and
 * the getId methods return those paths, which act as the manager keys. It matches the summer set
 * face for face, so either can stand behind a WorldBitmaps reference.
 */
package eu.telridor.dragopet.game.world.loaders;

import android.content.Context;

import eu.telridor.dragopet.DragoApp;

public class WinterBitmaps implements WorldBitmaps
{
	/**
	 * Context handed to the bitmap manager on each add in load().
	 */
	private final Context context;
	/**
	 * Each constant is both the asset path and the id the getters return, so the manager key and
	 * the file path cannot drift apart.
	 */
	private static final String TEXTURE_DAY_UP = "gfx/textures/winter/day/up.jpg";
	private static final String TEXTURE_DAY_DOWN = "gfx/textures/winter/day/down.jpg";
	private static final String TEXTURE_DAY_NORTH = "gfx/textures/winter/day/north.jpg";
	private static final String TEXTURE_DAY_SOUTH = "gfx/textures/winter/day/south.jpg";
	private static final String TEXTURE_DAY_EAST = "gfx/textures/winter/day/east.jpg";
	private static final String TEXTURE_DAY_WEST = "gfx/textures/winter/day/west.jpg";

	/**
	 * Night faces mirror the day faces one for one, differing only in the day/night folder.
	 */
	private static final String TEXTURE_NIGHT_UP = "gfx/textures/winter/night/up.jpg";
	private static final String TEXTURE_NIGHT_DOWN = "gfx/textures/winter/night/down.jpg";
	private static final String TEXTURE_NIGHT_NORTH = "gfx/textures/winter/night/north.jpg";
	private static final String TEXTURE_NIGHT_SOUTH = "gfx/textures/winter/night/south.jpg";
	private static final String TEXTURE_NIGHT_EAST = "gfx/textures/winter/night/east.jpg";
	private static final String TEXTURE_NIGHT_WEST = "gfx/textures/winter/night/west.jpg";

	public WinterBitmaps(Context context)
	{
		this.context = context;
	}

	@Override
	public void load()
	{
		DragoApp.bitmapManager.add(TEXTURE_DAY_UP, context);
		DragoApp.bitmapManager.add(TEXTURE_DAY_DOWN, context);
		DragoApp.bitmapManager.add(TEXTURE_DAY_NORTH, context);
		DragoApp.bitmapManager.add(TEXTURE_DAY_SOUTH, context);
		DragoApp.bitmapManager.add(TEXTURE_DAY_EAST, context);
		DragoApp.bitmapManager.add(TEXTURE_DAY_WEST, context);

		DragoApp.bitmapManager.add(TEXTURE_NIGHT_UP, context);
		DragoApp.bitmapManager.add(TEXTURE_NIGHT_DOWN, context);
		DragoApp.bitmapManager.add(TEXTURE_NIGHT_NORTH, context);
		DragoApp.bitmapManager.add(TEXTURE_NIGHT_SOUTH, context);
		DragoApp.bitmapManager.add(TEXTURE_NIGHT_EAST, context);
		DragoApp.bitmapManager.add(TEXTURE_NIGHT_WEST, context);
	}

	@Override
	public void free()
	{
		// Mirror of load(): the same twelve keys, so entries added there are released here;
		// calling free() twice or before load() repeats removes of keys the manager may not hold.
		DragoApp.bitmapManager.remove(TEXTURE_DAY_UP);
		DragoApp.bitmapManager.remove(TEXTURE_DAY_DOWN);
		DragoApp.bitmapManager.remove(TEXTURE_DAY_NORTH);
		DragoApp.bitmapManager.remove(TEXTURE_DAY_SOUTH);
		DragoApp.bitmapManager.remove(TEXTURE_DAY_EAST);
		DragoApp.bitmapManager.remove(TEXTURE_DAY_WEST);

		DragoApp.bitmapManager.remove(TEXTURE_NIGHT_UP);
		DragoApp.bitmapManager.remove(TEXTURE_NIGHT_DOWN);
		DragoApp.bitmapManager.remove(TEXTURE_NIGHT_NORTH);
		DragoApp.bitmapManager.remove(TEXTURE_NIGHT_SOUTH);
		DragoApp.bitmapManager.remove(TEXTURE_NIGHT_EAST);
		DragoApp.bitmapManager.remove(TEXTURE_NIGHT_WEST);
	}

	@Override
	public String getIdDayUp()
	{
		// Returns the key only; a lookup with it makes sense between load() and free().
		return TEXTURE_DAY_UP;
	}

	@Override
	public String getIdDayDown()
	{
		return TEXTURE_DAY_DOWN;
	}

	@Override
	public String getIdDayNorth()
	{
		return TEXTURE_DAY_NORTH;
	}

	@Override
	public String getIdDaySouth()
	{
		return TEXTURE_DAY_SOUTH;
	}

	@Override
	public String getIdDayEast()
	{
		return TEXTURE_DAY_EAST;
	}

	@Override
	public String getIdDayWest()
	{
		return TEXTURE_DAY_WEST;
	}

	@Override
	public String getIdNightUp()
	{
		return TEXTURE_NIGHT_UP;
	}

	@Override
	public String getIdNightDown()
	{
		return TEXTURE_NIGHT_DOWN;
	}

	@Override
	public String getIdNightNorth()
	{
		return TEXTURE_NIGHT_NORTH;
	}

	@Override
	public String getIdNightSouth()
	{
		return TEXTURE_NIGHT_SOUTH;
	}

	@Override
	public String getIdNightEast()
	{
		return TEXTURE_NIGHT_EAST;
	}

	@Override
	public String getIdNightWest()
	{
		return TEXTURE_NIGHT_WEST;
	}
}
