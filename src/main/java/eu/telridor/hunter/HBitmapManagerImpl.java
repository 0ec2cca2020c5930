/*
 * Loads the hunter images in load() and hands them out through getters until clean() recycles
 * them. This class's own fields stay null before load(). Part of the set is delegated to a
 * DpBitmapManager and mapped onto hunter names. The elementals, shield, background and basket are
 * cut or scaled here.
 */
package eu.telridor.hunter;

import android.content.Context;
import android.graphics.Bitmap;

import eu.telridor.Bitmaps;
import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.dragondefender.implementation.DpBitmapManager;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.hunter.activities.HunterGameActivity;

/**
 * Hunter bitmaps. The blob, boss and fireball sheets and the dragon head are
 * the ones the defender loads, so they come from its manager.
 */
public class HBitmapManagerImpl implements HBitmapManager {

	/**
	 * Edge of one elemental frame in pixels, and also the row height in the sheet, so row r starts
	 * at y = r * 32.
	 */
	private static final int ELEMENTAL_SIZE = 32;
	private static final int SHIELD_WIDTH = 96;
	private static final int SHIELD_HEIGHT = 48;
	/**
	 * Frames per animation row, used for both the elemental and shield sheets.
	 */
	private static final int FRAMES = 3;

	private final Context context;
	private final DpBitmapManager shared = new DpBitmapManager();
	private Bitmap basket;
	private Bitmap background;
	private Bitmap[] shield;
	/**
	 * One frame array per elemental colour, indexed 0 to 4 in the order the getters below use.
	 */
	private Bitmap[][] elementals = new Bitmap[5][];

	public HBitmapManagerImpl(Context context) {
		this.context = context;
	}

	@Override
	public void load() {
		try {
			shared.loadBitmaps(context, DPResources.screenDensity);

			// one row of frames per elemental colour: purple, blue, yellow, green, red
			Bitmap temp = Bitmaps.loadBitmap(context, "sprites/sprite_ds_elementals.png", Bitmaps.getBitmapOptions8888());
			for (int row = 0; row < elementals.length; row++) {
				// Each row yields FRAMES frames of 32x32 starting at x 0; for example, the red row
				// (index 4) starts at y = 128.
				elementals[row] = Bitmaps.loadSprites(temp, FRAMES, 0, row * ELEMENTAL_SIZE, ELEMENTAL_SIZE, ELEMENTAL_SIZE);
			}
			// The full sheet is needed only for slicing, so it is recycled once every row is cut.
			temp.recycle();

			temp = Bitmaps.loadBitmap(context, "sprites/sprite_ds_shield.png", Bitmaps.getBitmapOptions8888());
			shield = Bitmaps.loadSprites(temp, FRAMES, 0, 0, SHIELD_WIDTH, SHIELD_HEIGHT);
			temp.recycle();

			// the background is tiled 4x4 over the stage
			background = eu.telridor.dutils.tools.Bitmaps.loadScaledBitmap(context.getResources(),
					R.drawable.ds_background, DPBitmaps.getBitmapOptions8888(), HunterGameActivity.STAGE_SIZE / 4);
			// The basket's target size is two stage cells, truncated to int.
			basket = eu.telridor.dutils.tools.Bitmaps.loadScaledBitmap(context.getResources(),
					R.drawable.ds_basket, DPBitmaps.getBitmapOptions8888(), (int) (2 * HunterGameActivity.CELL_SIZE));
		} catch (Exception e) {
			// Errors are only printed, so any field not yet assigned stays null and its getter
			// returns null.
			e.printStackTrace();
		}
	}

	@Override
	public void clean() {
		// Also recycles the shared manager's shield and flame, which this class never hands out.
		DPBitmaps.recycleBitmap(shared.getTurret());
		DPBitmaps.recycleBitmaps(shared.getBullets());
		DPBitmaps.recycleBitmaps(shared.getEnemyRegular());
		DPBitmaps.recycleBitmaps(shared.getEnemySlow());
		DPBitmaps.recycleBitmaps(shared.getEnemyFast());
		DPBitmaps.recycleBitmaps(shared.getEnemyBoss());
		DPBitmaps.recycleBitmaps(shared.getShield());
		DPBitmaps.recycleBitmaps(shared.getFlame());
		DPBitmaps.recycleBitmaps(shield);
		for (Bitmap[] elemental : elementals) {
			DPBitmaps.recycleBitmaps(elemental);
		}
		DPBitmaps.recycleBitmap(background);
		DPBitmaps.recycleBitmap(basket);
	}

	@Override
	public Bitmap getDragon() {
		return shared.getTurret();
	}

	@Override
	public Bitmap getBasket() {
		return basket;
	}

	@Override
	public Bitmap getBackground() {
		return background;
	}

	@Override
	public Bitmap[] getFireball() {
		return shared.getBullets();
	}

	@Override
	public Bitmap[] getShield() {
		return shield;
	}

	@Override
	public Bitmap[] getBlobPurple() {
		// The blob colours map to enemy kinds of the shared manager: purple is regular, green is
		// slow and yellow is fast.
		return shared.getEnemyRegular();
	}

	@Override
	public Bitmap[] getBlobGreen() {
		return shared.getEnemySlow();
	}

	@Override
	public Bitmap[] getBlobYellow() {
		return shared.getEnemyFast();
	}

	@Override
	public Bitmap[] getBlobBoss() {
		return shared.getEnemyBoss();
	}

	@Override
	public Bitmap[] getElementalPurple() {
		return elementals[0];
	}

	@Override
	public Bitmap[] getElementalBlue() {
		return elementals[1];
	}

	@Override
	public Bitmap[] getElementalYellow() {
		return elementals[2];
	}

	@Override
	public Bitmap[] getElementalGreen() {
		return elementals[3];
	}

	@Override
	public Bitmap[] getElementalRed() {
		return elementals[4];
	}
}
