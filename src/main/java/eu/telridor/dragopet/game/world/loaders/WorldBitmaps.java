/*
 * Contract for a seasonal texture set: load and free its bitmaps, and give the lookup id of each
 * of six faces for day and night.
 */
package eu.telridor.dragopet.game.world.loaders;

public interface WorldBitmaps
{
	void load();

	void free();

	String getIdDayUp();

	String getIdDayDown();

	String getIdDayNorth();

	String getIdDaySouth();

	String getIdDayEast();

	String getIdDayWest();

	String getIdNightUp();

	String getIdNightDown();

	String getIdNightNorth();

	String getIdNightSouth();

	String getIdNightEast();

	String getIdNightWest();
}
