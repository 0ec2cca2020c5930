/*
 * Contract for a bitmap cache keyed by file name: loading from assets or resources, adding,
 * replacing and removing entries, scaling and cropping, plus building a dragon texture for a given
 * DragonStadium with base and part numbers and dropping it again.
 */
package eu.telridor.dragopet;

import android.content.Context;
import android.graphics.Bitmap;

import eu.telridor.dragopet.commons.enums.DragonStadium;

import java.util.ArrayList;

public interface BitmapManager {
	void showContent(Context ctx);

	Bitmap getBitmap(String fileName, Context ctx);

	void add(String fileName, Context ctx);

	void remove(String fileName);

	void removeAll(ArrayList<String> cached);

	void removeAll();

	void replace(String fileName, Bitmap newBmp);

	Bitmap loadAssetBitmap(Context ctx, String fileName);

	Bitmap loadResourceBitmap(Context ctx, int bmpResId);

	boolean hasBitmap(String fileName);

	Bitmap scaleBitmap(String fileName, int newWidth, int newHeight);

	Bitmap cropBitmap(String fileName, int x, int y, int width, int height);

	Bitmap getDragonTexture(String fileName, Context ctx, DragonStadium stadium, int dragonBaseNr, int dragonPartsNr);

	void removeDragonTexture();
}
