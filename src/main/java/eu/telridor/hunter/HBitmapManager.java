/*
 * Contract for loading, freeing and handing out the hunter bitmaps. The dragon, basket and
 * background are single images; the fireball, shield, blobs and elementals are frame arrays.
 */
package eu.telridor.hunter;

import android.graphics.Bitmap;

public interface HBitmapManager {

	void load();

	void clean();

	Bitmap getDragon();

	Bitmap getBasket();

	Bitmap getBackground();

	Bitmap[] getFireball();

	Bitmap[] getShield();

	Bitmap[] getBlobPurple();

	Bitmap[] getBlobGreen();

	Bitmap[] getBlobYellow();

	Bitmap[] getBlobBoss();

	Bitmap[] getElementalPurple();

	Bitmap[] getElementalBlue();

	Bitmap[] getElementalYellow();

	Bitmap[] getElementalGreen();

	Bitmap[] getElementalRed();
}
