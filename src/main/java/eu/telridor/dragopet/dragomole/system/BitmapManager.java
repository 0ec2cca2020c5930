/*
 * Loads six bitmaps for one cell size, keeps them for the getters and hands them together to
 * cleanUp; the getters return null until loadBitmaps runs.
 */
package eu.telridor.dragopet.dragomole.system;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.tools.Bitmaps;

/**
 * Mole Splasher bitmaps, sized to the grid cell: the mound fills the cell, the
 * mole (and its fake, angel and dead forms) sits inside it.
 */
public class BitmapManager {

	private static final float MOLE_FACTOR = 0.75f;
	private static final float CLOCK_FACTOR = 0.25f;

	private Bitmap bmpMound;
	private Bitmap bmpMole;
	private Bitmap bmpFake;
	private Bitmap bmpAngel;
	private Bitmap bmpDead;
	private Bitmap bmpClock;

	public void loadBitmaps(Context context, int sizeCell, int sizeCellGap) {
		Resources res = context.getResources();
		BitmapFactory.Options options = DPBitmaps.getBitmapOptions8888();
		// Mole forms are 0.75 of the cell, truncated: a 125 px cell gives 93 px; every bitmap is
		// loaded with the same options object from DPBitmaps.
		int sizeMole = (int) (sizeCell * MOLE_FACTOR);
		bmpMound = Bitmaps.loadScaledBitmap(res, R.drawable.dm_mound, options, sizeCell);
		bmpMole = Bitmaps.loadScaledBitmap(res, R.drawable.dm_mole, options, sizeMole);
		bmpFake = Bitmaps.loadScaledBitmap(res, R.drawable.dm_fake, options, sizeMole);
		bmpAngel = Bitmaps.loadScaledBitmap(res, R.drawable.dm_angel, options, sizeMole);
		bmpDead = Bitmaps.loadScaledBitmap(res, R.drawable.dm_dead, options, sizeMole);
		// The clock is a quarter of the cell, so 125 px gives 31 px.
		bmpClock = Bitmaps.loadScaledBitmap(res, R.drawable.clock_icon, options, (int) (sizeCell * CLOCK_FACTOR));
	}

	public void cleanUp() {
		// Passes all six fields in one array, including any still null if loadBitmaps never ran;
		// the fields are not cleared here.
		Bitmaps.recycleBitmaps(new Bitmap[] { bmpMound, bmpMole, bmpFake, bmpAngel, bmpDead, bmpClock });
	}

	public Bitmap getBmpMound() {
		return bmpMound;
	}

	public Bitmap getBmpMole() {
		return bmpMole;
	}

	public Bitmap getBmpFake() {
		return bmpFake;
	}

	public Bitmap getBmpAngel() {
		return bmpAngel;
	}

	public Bitmap getBmpDead() {
		return bmpDead;
	}

	public Bitmap getBmpClock() {
		return bmpClock;
	}
}
