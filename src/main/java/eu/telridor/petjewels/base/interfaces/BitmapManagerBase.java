/*
 * Keeps ten bitmap groups (gems, tiles, bombs, sparkles, prompts, explosion frames, selection,
 * clock icon, obstacles, breakables), decoded from resource ids given to the constructor and
 * scaled to squares sized from the gem or tile size. The public load decodes the groups in a fixed
 * order and advances a LoaderProgress after each one. validateAndLoad checks that no bitmap is
 * null or recycled and, on the first failure, reloads all groups through a private overload that
 * reports no progress. free recycles everything, and the getters return the held arrays
 * themselves, not copies.
 */
package eu.telridor.petjewels.base.interfaces;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.utilities.LoaderProgress;

public abstract class BitmapManagerBase implements BitmapManager {

	/**
	 * Each resource-id array pairs with the bitmap field after it, and each bitmap array is filled
	 * by index from its ids.
	 */
	private int[] gemResId;
	private Bitmap[] gems;
	private int[] tilesResId;
	private Bitmap[] tiles;
	private int[] bombsResId;
	private Bitmap[] bombs;
	private int[] obstaclesResId;
	private Bitmap[] obstaclesIcon;
	private int[] breakablesResId;
	private Bitmap[] breakables;
	private int[] promptsResId;
	private Bitmap[] prompts;
	private int[] explosionsResId;
	private Bitmap[] animFlame;
	private int[] sparkleResId;
	private Bitmap[] sparkles;
	private int[] selectionsResId;
	private Bitmap selection;
	private int[] clockResId;
	private Bitmap clockIcon;

	/**
	 * Sizes most bitmap arrays to match their id arrays. Sparkles and explosion frames get fixed
	 * lengths of 3 and 4, so explosions must supply at least four ids and sparkles at least one;
	 * selection and clock icon stay null until loaded.
	 */
	public BitmapManagerBase(int[] gems, int[] tiles, int[] sparkles,
			int[] prompts, int[] explosions, int[] selection, int[] clockIcon,
			int[] obstacles, int[] breakables, int[] bombs) {
		this.gemResId = gems;
		this.bombsResId = bombs;
		this.sparkleResId = sparkles;
		this.promptsResId = prompts;
		this.explosionsResId = explosions;
		this.selectionsResId = selection;
		this.clockResId = clockIcon;
		this.obstaclesResId = obstacles;
		this.tilesResId = tiles;
		this.breakablesResId = breakables;
		this.gems = new Bitmap[gems.length];
		this.tiles = new Bitmap[tiles.length];
		this.obstaclesIcon = new Bitmap[obstacles.length];
		this.breakables = new Bitmap[breakables.length];
		this.prompts = new Bitmap[prompts.length];
		this.sparkles = new Bitmap[3];
		this.animFlame = new Bitmap[4];
		this.bombs = new Bitmap[bombs.length];
	}

	/**
	 * Recycles every held bitmap but keeps the recycled references, so validate later reports them
	 * invalid and validateAndLoad reloads them.
	 */
	public void free() {
		cleanBitmap(gems);
		cleanBitmap(tiles);
		cleanBitmap(obstaclesIcon);
		cleanBitmap(breakables);
		cleanBitmap(prompts);
		cleanBitmap(sparkles);
		cleanBitmap(animFlame);
		cleanBitmap(selection);
		cleanBitmap(clockIcon);
		cleanBitmap(bombs);
	}

	/**
	 * The && chain stops at the first group that fails, and any failure reloads all ten groups,
	 * not only the broken one.
	 */
	public void validateAndLoad(Context ctx, int gemSize, int tileSize) {
		boolean isOk = validate(gems) && validate(tiles) && validate(obstaclesIcon) 
				&& validate(breakables) && validate(prompts) && validate(sparkles) 
				&& validate(animFlame) && validate(selection) && validate(clockIcon) 
				&& validate(bombs);
		if (!isOk) {
			Log.d("EJApp", "Bitmaps validation failed. Loading again");
			load(ctx, gemSize, tileSize);
		}
	}
	
	/**
	 * Decodes with dithering and ARGB_8888, then loads the groups in the order below, calling
	 * loader.updateProgress once per group, ten times in all.
	 */
	public void load(Context ctx, LoaderProgress loader, int gemSize, int tileSize) {
		Resources r = ctx.getResources();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = true;
		opts.inPurgeable = true;
		
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Log.d("EJApp", "size=" + gemSize + " tileSize=" + tileSize);
		DpDebug.printInfo("loading jewels bitmaps");
		loadGems(r, opts, gemSize);
		loader.updateProgress();
		
		// Tiles are the only group sized by tileSize; every other group uses gemSize.
		loadTiles(r, opts, tileSize);
		loader.updateProgress();
		
		loadBombs(r, opts, gemSize);
		loader.updateProgress();
		
		loadSparkles(r, opts, gemSize);	
		loader.updateProgress();
		
		loadPrompts(r, opts, gemSize);
		loader.updateProgress();
		
		loadExplosions(r, opts, gemSize);
		loader.updateProgress();
		
		loadSelection(r, opts, gemSize);
		loader.updateProgress();
		
		loadClockIcon(r, opts, gemSize);
		loader.updateProgress();
		
		loadObstacles(r, opts, gemSize);
		loader.updateProgress();
		
		loadBreakables(r, opts, gemSize);
		loader.updateProgress();
	}

	/**
	 * Uses the same decode options and order as the public load, for validateAndLoad, which has no
	 * LoaderProgress to report to.
	 */
	private void load(Context ctx, int gemSize, int tileSize) {
		Resources r = ctx.getResources();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = true;
		opts.inPurgeable = true;		
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		DpDebug.printInfo("-----> loading jewels bitmaps");
		loadGems(r, opts, gemSize);
		
		loadTiles(r, opts, tileSize);
		
		loadBombs(r, opts, gemSize);
		
		loadSparkles(r, opts, gemSize);	
		
		loadPrompts(r, opts, gemSize);
		
		loadExplosions(r, opts, gemSize);
		
		loadSelection(r, opts, gemSize);
		
		loadClockIcon(r, opts, gemSize);
		
		loadObstacles(r, opts, gemSize);
		
		loadBreakables(r, opts, gemSize);
	}

	/**
	 * Decodes each gem id into the slot of the same index, then scales every slot to an objectSize
	 * square.
	 */
	private void loadGems(Resources r, BitmapFactory.Options opts, int objectSize) {
		int index = 0;
		for (int res : gemResId) {
			gems[index++] = BitmapFactory.decodeResource(r, res, opts);
		}
		gems = scale(gems, objectSize, true);
	}

	private void loadBombs(Resources r, BitmapFactory.Options opts, int objectSize) {
		int index = 0;
		for (int res : bombsResId) {
			bombs[index++] = BitmapFactory.decodeResource(r, res, opts);
		}
		bombs = scale(bombs, objectSize, true);
	}
	
	private void loadTiles(Resources r, BitmapFactory.Options opts, int objectSize) {
		int index = 0;
		for (int res : tilesResId) {
			tiles[index] = BitmapFactory.decodeResource(r, res, opts);
			++index;
		}
		tiles = scale(tiles, objectSize, true);
	}
	
	private void loadBreakables(Resources r, BitmapFactory.Options opts, int objectSize) {
		int index = 0;
		for (int res : breakablesResId) {
			breakables[index] = BitmapFactory.decodeResource(r, res, opts);
			++index;
		}
		breakables = scale(breakables, objectSize, true);
	}

	/**
	 * Reads only sparkleResId[0], decoding it three times, and scales copy i to round(pieceSize /
	 * (2 + i)); with pieceSize 60 that gives 30, 20 and 15 pixels.
	 */
	private void loadSparkles(Resources r, BitmapFactory.Options opts, int pieceSize) {
		for (int i = 0; i < 3; i++) {
			sparkles[i] = BitmapFactory.decodeResource(r, sparkleResId[0], opts);
		}
		int counter = 0;
		for (Bitmap bitmap : sparkles) {
			int sparkleSize = Math.round((pieceSize / (2f + counter)));
			sparkles[counter] = scale(bitmap, sparkleSize, true);
			++counter;
		}
	}

	/**
	 * Prompts are half the passed size, truncated: 61 gives 30.
	 */
	protected void loadPrompts(Resources r, BitmapFactory.Options opts, int busSize) {
		int promptSize = (int) (busSize / 2.0f);
		prompts = loadBitmaps(r, opts, prompts, promptsResId, promptSize);
		prompts = scale(prompts, promptSize, true);
	}

	/**
	 * Explosion frames are 1.75 times the passed size, truncated: 60 gives 105 and 45 gives 78.
	 * Only ids 0 to 3 are decoded, matching the four-slot array.
	 */
	protected void loadExplosions(Resources r, BitmapFactory.Options opts, int gemBusSize) {
		int fixedSize = (int) (gemBusSize * 1.75f);
		animFlame = loadBitmaps(r, opts, animFlame, explosionsResId, 0, 4, fixedSize);
		animFlame = scale(animFlame, fixedSize, true);
	}

	/**
	 * Each decode replaces the previous one, so with several ids only the last becomes the
	 * selection; it is scaled to the full passed size.
	 */
	public void loadSelection(Resources r, BitmapFactory.Options opts, int busSize) {
		selection = loadBitmaps(r, opts, selection, selectionsResId, busSize);
		selection = scale(selection, busSize, true);
	}

	/**
	 * The clock icon is 40 percent of the passed size, rounded: 60 gives 24 and 57 gives 23.
	 */
	public void loadClockIcon(Resources r, BitmapFactory.Options opts, int busSize) {
		int scaledSize = Math.round((busSize) * 0.4f);
		clockIcon = loadBitmaps(r, opts, clockIcon, clockResId, scaledSize);
		clockIcon = scale(clockIcon, scaledSize, true);
	}

	/**
	 * Uses the same by-index fill and full-size scaling as the gems.
	 */
	public void loadObstacles(Resources r, BitmapFactory.Options opts, int busSize) {
		int counter = 0;
		for (int res : obstaclesResId) {
			obstaclesIcon[counter] = BitmapFactory.decodeResource(r, res, opts);
			counter++;
		}
		obstaclesIcon = scale(obstaclesIcon, busSize, true);
	}

	/**
	 * Copies ids from startFrom up to but not including endAtLessByOne into the array starting at
	 * slot 0. The array needs room for endAtLessByOne minus startFrom entries, and the same array
	 * is returned.
	 */
	public Bitmap[] loadBitmaps(Resources r, BitmapFactory.Options opts,
			Bitmap[] animFlame, int[] resourcesId, int startFrom, int endAtLessByOne, int EvrySize) {
		int nr = 0, index = startFrom;
		for (; index < endAtLessByOne; ++index) {
			animFlame[nr++] = BitmapFactory.decodeResource(r,
					resourcesId[index], opts);
		}
		return animFlame;
	}

	/**
	 * Fills slot i from id i for every id, so the array must be at least as long as resourcesId.
	 */
	public Bitmap[] loadBitmaps(Resources r, BitmapFactory.Options opts,
			Bitmap[] bitmaps, int[] resourcesId, int objectSize) {
		int counter = 0;
		for (int res : resourcesId) {
			bitmaps[counter++] = BitmapFactory.decodeResource(r, res, opts);
		}
		return bitmaps;
	}

	/**
	 * Decodes every id but keeps only the last one; with an empty id array the passed-in bitmap is
	 * returned unchanged.
	 */
	private Bitmap loadBitmaps(Resources r, BitmapFactory.Options opts,
			Bitmap bitmap, int[] resourcesId, int busSize) {
		for (int res : resourcesId) {
			bitmap = BitmapFactory.decodeResource(r, res, opts);
		}
		return bitmap;
	}

	/**
	 * Replaces each slot in place with a square scaled copy and returns the same array.
	 */
	private Bitmap[] scale(Bitmap[] bitmap, int objectSize, boolean highQualitySetting) {
		for (int i = 0; i < bitmap.length; ++i) {
			bitmap[i] = scale(bitmap[i], objectSize, true);
		}
		return bitmap;
	}

	/**
	 * Produces a size-by-size bitmap, filtered when b is true, so a non-square source is stretched
	 * to a square.
	 */
	private Bitmap scale(Bitmap bitmap, int size, boolean b) {
		return Bitmap.createScaledBitmap(bitmap, size, size, b);
	}

	/**
	 * Exceptions, such as one from a null array, are printed and swallowed, so free goes on to the
	 * next group.
	 */
	private void cleanBitmap(Bitmap[] bitmaps) {
		try {
			for (Bitmap bitmap : bitmaps) {
				cleanBitmap(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Skips null and already recycled bitmaps, so a second free does nothing more.
	 */
	private void cleanBitmap(Bitmap bitmap) {
		try {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when every slot holds a live bitmap. An empty array counts as valid, and a
	 * null array counts as invalid through the caught exception.
	 */
	private boolean validate(Bitmap[] bitmaps) {
		boolean result = true;
		try {
			for (int i = 0; i < bitmaps.length && result; ++i) {
				result = validate(bitmaps[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * A bitmap counts as live when it is non-null and not recycled.
	 */
	private boolean validate(Bitmap bitmap) {
		boolean result = false;
		try {
			if (bitmap != null && !bitmap.isRecycled()) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public Bitmap[] getBombs() {
		return bombs;
	}

	public Bitmap[] getAnimFlame() {
		return animFlame;
	}

	public Bitmap[] getGems() {
		return gems;
	}

	public Bitmap[] getSparkles() {
		return sparkles;
	}

	public Bitmap[] getPrompts() {
		return prompts;
	}

	public Bitmap getSelection() {
		return selection;
	}
	
	public Bitmap[] getObstacles() {
		return obstaclesIcon;
	}
	
	public Bitmap[] getTiles() {
		return tiles;
	}

	public Bitmap[] getBreakables() {
		return breakables;
	}

	public Bitmap getClockIcon() {
		return this.clockIcon;
	}

}
