/*
 * Declares the bitmap store contract: loading with progress reporting, validateAndLoad, free, and
 * a getter for each bitmap group. BitmapManagerBase supplies an implementation.
 */
package eu.telridor.petjewels.base.interfaces;

import android.content.Context;
import android.graphics.Bitmap;

import eu.telridor.dragopet.utilities.LoaderProgress;

public interface BitmapManager {

	void free();

	void validateAndLoad(Context ctx, int gemSize, int tileSize);

	void load(Context ctx, LoaderProgress loader, int gemSize, int tileSize);

	Bitmap[] getBombs();

	Bitmap[] getGems();

	Bitmap[] getTiles();

	Bitmap[] getSparkles();

	Bitmap[] getPrompts();

	Bitmap[] getAnimFlame();

	Bitmap[] getObstacles();

	Bitmap[] getBreakables();

	Bitmap getSelection();

	Bitmap getClockIcon();

}
