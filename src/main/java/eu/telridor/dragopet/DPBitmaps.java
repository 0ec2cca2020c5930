/*
 * Provides static helpers for decoding, slicing, scaling, checking and recycling Android bitmaps,
 * plus string keys and asset paths for the game's textures. Decoding uses two lazily built
 * BitmapFactory.Options instances held in static fields, so every caller of a getter shares, and
 * can alter, the same object. Spruce textures are chosen by the Trees value and either added to
 * the application-wide manager on DragoApp or returned as a key. The dragon skin is built from
 * stored stats, and a fixed drawable is decoded instead when that build returns null. The recycle
 * helpers catch and print any exception, so a failure during cleanup is not thrown to the caller.
 */
package eu.telridor.dragopet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import eu.telridor.dragopet.arena.jewels.core.ArenaJewelsBitmapManager;
import eu.telridor.dragopet.commons.enums.Trees;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.utilities.Images;
import eu.telridor.dragopet.xmass.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DPBitmaps {

	/**
	 * Prefix that loadBitmap prepends to every asset name; the PATH_TEX_ values below leave it
	 * out, while the TEXTURE_ and TEX_ values already start with it.
	 */
	private static final String PATH = "gfx/";

	/**
	 * This is a different manager from DragoApp.bitmapManager; loadSpruce adds to the DragoApp
	 * one, not to this field.
	 */
	public static final eu.telridor.petjewels.base.interfaces.BitmapManager bitmapManager = new ArenaJewelsBitmapManager();

	/**
	 * Both options fields stay null until first requested and are then reused for every later
	 * decode, so a change made to a returned instance affects all later callers.
	 */
	private static BitmapFactory.Options options565 = null;
	private static BitmapFactory.Options options8888 = null;

	/**
	 * Utilities
	 */
	public static Bitmap dpPumpkinBitmap = null;
	public static Bitmap dpCandleBitmap = null;
	public static Bitmap dpGravestoneBitmap = null;
	public static Bitmap dpGhostBitmap = null;
	public static Bitmap dpSnowmanBitmap = null;
	public static Bitmap dpWellBitmap = null;
	public static Bitmap dpTreasureBitmap = null;
	public static Bitmap dpCandyBitmap = null;
	public static Bitmap dpPresentBitmap = null;
	public static Bitmap dpPresentBitmapGreen = null;
	public static Bitmap dpPresentBitmapYellow = null;

	public static final String PATH_TEX_PRESENT_RED = "textures/present_red.png";
	public static final String PATH_TEX_PRESENT_GREEN = "textures/present_green.png";
	public static final String PATH_TEX_PRESENT_YELLOW = "textures/present_yellow.png";
	public static final String PATH_TEX_TREASURE = "textures/treasure_tex.png";
	public static final String PATH_TEX_WELL = "textures/well_tex.jpg";
	public static final String PATH_TEX_CANDY = "textures/candy_tex.jpg";
	public static final String PATH_TEX_SNOWMAN = "textures/winter/snowman.jpg";
	public static final String PATH_TEX_PUMPKIN = "textures/halloween/pumpkin.jpg";
	public static final String PATH_TEX_GRAVESTONE = "textures/halloween/gravestone.jpg";
	public static final String PATH_TEX_CANDLE = "textures/halloween/candle.jpg";
	public static final String PATH_TEX_GHOST = "textures/halloween/ghost.jpg";

	/**
	 * shop - food
	 */
	public static final String TEXTURE_WATERMELON_ID = "food_watermelon_id";
	public static final String TEXTURE_CHICKEN_ID = "food_chicken_id";
	public static final String TEXTURE_CARROT_ID = "food_carrot_id";
	public static final String TEXTURE_BURGER_ID = "food_burger_id";
	public static final String TEXTURE_STEAK_ID = "food_steak_id";

	/**
	 * trees
	 */
	public static final String TEXTURE_SPRUCE_XMASS = "gfx/textures/summer/spruce.jpg";
	public static final String TEXTURE_SPRUCE_SUMMER = "gfx/textures/summer/spruce.png";
	public static final String TEXTURE_SPRUCE_WINTER = "gfx/textures/winter/spruce.png";
	
	/**
	 * rocks
	 */
	public static final String TEXTURE_ROCK = "gfx/textures/rock.jpg";

	/**
	 * Hat textures.
	 */
	public static final String TEX_HAT_BASEBALL_FIRE = "gfx/textures/items/hat/tex_hat_baseball_fire.png";
	public static final String TEX_HAT_BASEBALL_SEA = "gfx/textures/items/hat/tex_hat_baseball_sea.png";
	public static final String TEX_HAT_BASEBALL_PINK = "gfx/textures/items/hat/tex_hat_baseball_pink.png";
	public static final String TEX_HAT_BASEBALL_CLASSIC = "gfx/textures/items/hat/tex_hat_baseball_classic.png";
	public static final String TEX_HAT_BASEBALL_STAR = "gfx/textures/items/hat/tex_hat_baseball_star.png";
	public static final String TEX_HAT_BASEBALL_DRAGON = "gfx/textures/items/hat/tex_hat_baseball_dragon.png";

	public static final String TEX_HAT_TOP_SWEET = "gfx/textures/items/hat/tex_hat_top_sweet.png";
	public static final String TEX_HAT_TOP_CLASSIC = "gfx/textures/items/hat/tex_hat_top_classic.png";
	public static final String TEX_HAT_TOP_IRISH = "gfx/textures/items/hat/tex_hat_top_irish.png";
	public static final String TEX_HAT_TOP_FIRE = "gfx/textures/items/hat/tex_hat_top_fire.png";
	public static final String TEX_HAT_TOP_STEEL = "gfx/textures/items/hat/tex_hat_top_steel.png";
	public static final String TEX_HAT_TOP_WONDERLAND = "gfx/textures/items/hat/tex_hat_top_wonderland.png";
	public static final String TEX_HAT_TOP_ASTRO = "gfx/textures/items/hat/tex_hat_top_astro.png";

	public static final String TEX_HAT_WIZARD_FIRE = "gfx/textures/items/hat/tex_hat_wizard_fire.png";
	public static final String TEX_HAT_WIZARD_SOLAR = "gfx/textures/items/hat/tex_hat_wizard_solar.png";
	public static final String TEX_HAT_WIZARD_NATURE = "gfx/textures/items/hat/tex_hat_wizard_green.png";
	public static final String TEX_HAT_WIZARD_VIOLET = "gfx/textures/items/hat/tex_hat_wizard_violet.png";
	public static final String TEX_HAT_WIZARD_SWEET = "gfx/textures/items/hat/tex_hat_wizard_sweet.png";
	public static final String TEX_HAT_WIZARD_ASTRO = "gfx/textures/items/hat/tex_hat_wizard_astro.png";

	/**
	 * Glasses textures.
	 */
	public static final String TEX_GLASSES_BLUE = "gfx/textures/items/glasses/te_glasses_blue.png";
	public static final String TEX_GLASSES_GREEN = "gfx/textures/items/glasses/tex_glasses_green.png";
	public static final String TEX_GLASSES_FIRE = "gfx/textures/items/glasses/tex_glasses_fire.png";
	public static final String TEX_GLASSES_STEEL = "gfx/textures/items/glasses/tex_glasses_steel.png";
	public static final String TEX_GLASSES_MODERN = "gfx/textures/items/glasses/tex_glasses_modern.png";
	public static final String TEX_GLASSES_VIOLET = "gfx/textures/items/glasses/tex_glasses_violet.png";
	public static final String TEX_GLASSES_PINK = "gfx/textures/items/glasses/tex_glasses_pink.png";

	/**
	 * Scarf textures.
	 */
	public static final String TEX_SCARF_FIRE = "gfx/textures/items/scarf/tex_scarf_fire.png";
	public static final String TEX_SCARF_NATURE = "gfx/textures/items/scarf/tex_scarf_nature.png";
	public static final String TEX_SCARF_VIOLET = "gfx/textures/items/scarf/tex_scarf_violet.png";
	public static final String TEX_SCARF_PINK = "gfx/textures/items/scarf/tex_scarf_pink.png";
	public static final String TEX_SCARF_SOLAR = "gfx/textures/items/scarf/tex_scarf_solar.png";
	public static final String TEX_SCARF_ASTRO = "gfx/textures/items/scarf/tex_scarf_astro.png";

	/**
	 * Load the spruce texture of the given tree kind into the app bitmap manager.
	 * 
	 * @param context
	 * @param tree
	 */
	public static void loadSpruce(Context context, Trees tree) {
		// Only the three listed kinds add a texture; any other Trees value leaves the manager
		// untouched, unlike getSpruceTextureId, which falls back to the summer texture.
		switch (tree) {
		case SUMMER:
			DragoApp.bitmapManager.add(TEXTURE_SPRUCE_SUMMER, context);
			break;
		case WINTER:
			DragoApp.bitmapManager.add(TEXTURE_SPRUCE_WINTER, context);
			break;
		case XMASS:
			DragoApp.bitmapManager.add(TEXTURE_SPRUCE_XMASS, context);
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @param context
	 * @param tree
	 * @return
	 */
	public static String getSpruceTextureId(Context context, Trees tree) {
		String textureId;
		// Every kind other than WINTER and XMASS, SUMMER included, resolves to the summer spruce
		// path, so any non-null tree yields a non-null key.
		switch (tree) {
		case WINTER:
			textureId = TEXTURE_SPRUCE_WINTER;
			break;
		case XMASS:
			textureId = TEXTURE_SPRUCE_XMASS;
			break;
		default:
			textureId = TEXTURE_SPRUCE_SUMMER;
			break;
		}
		return textureId;
	}

	/**
	 * Unscaled RGB_565 decoding options.
	 */
	public static BitmapFactory.Options getBitmapOptions565() {
		if (options565 == null) {
			options565 = new BitmapFactory.Options();
			options565.inDither = false;
			// inPurgeable and inInputShareable let older platform releases drop the pixel data and
			// decode it again under memory pressure; inScaled false keeps the decoded size equal
			// to the file's pixel size whatever the screen density.
			options565.inPurgeable = true;
			options565.inInputShareable = true;
			options565.inScaled = false;
			// RGB_565 stores two bytes per pixel and has no alpha, so images decoded with these
			// options lose any transparency.
			options565.inPreferredConfig = Bitmap.Config.RGB_565;
		}
		return options565;
	}

	/**
	 * Unscaled ARGB_8888 decoding options.
	 */
	public static BitmapFactory.Options getBitmapOptions8888() {
		// This shares options8888 with getBitmapOptions, so if that method ran first, the instance
		// returned here has inScaled true and density scaling applies.
		if (options8888 == null) {
			options8888 = new BitmapFactory.Options();
			options8888.inDither = false;
			options8888.inPurgeable = true;
			options8888.inInputShareable = true;
			options8888.inScaled = false;
			options8888.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}
		return options8888;
	}

	/**
	 * Scaled ARGB_8888 decoding options, sharing the instance with
	 * getBitmapOptions8888.
	 */
	public static BitmapFactory.Options getBitmapOptions() {
		// The null check guards the same field as getBitmapOptions8888, so inScaled is true only
		// when this method creates the object; if the other getter ran first, this returns its
		// unscaled instance.
		if (options8888 == null) {
			options8888 = new BitmapFactory.Options();
			options8888.inDither = false;
			options8888.inPurgeable = true;
			options8888.inInputShareable = true;
			options8888.inScaled = true;
			options8888.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}
		return options8888;
	}

	/**
	 * Load a bitmap from the assets.
	 * 
	 * @param context
	 * @param bitmapFileName
	 * @return
	 * @throws IOException
	 */
	public static Bitmap loadBitmap(Context context, String bitmapFileName) throws IOException {
		InputStream is = null;
		AssetManager assetsMgr = context.getAssets();
		// For example, "textures/well_tex.jpg" becomes "gfx/textures/well_tex.jpg"; if the asset
		// is missing, open throws IOException.
		String path = PATH + bitmapFileName;
		is = assetsMgr.open(path);
		// Always decodes with the RGB_565 options, so any alpha channel in the asset is dropped;
		// decodeStream returns null when the data cannot be decoded.
		return BitmapFactory.decodeStream(is, null, getBitmapOptions565());
	}

	/**
	 * 
	 * @param temp
	 * @param counter
	 * @param sx
	 * @param sy
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap[] loadTextures(Bitmap temp, int counter, int sx, int sy, int width, int height) {
		// Slices a horizontal strip of equal frames starting at (sx, sy): with counter 3, sx 10
		// and width 32, the frames start at x 10, 42 and 74. A frame that runs past the source
		// edge makes createBitmap throw, and counter 0 yields an empty array.
		Bitmap[] textures = new Bitmap[counter];
		for (int idx = 0; idx < counter; idx++) {
			int shift = idx * width;
			textures[idx] = Bitmap.createBitmap(temp, sx + shift, sy, width, height);
		}
		return textures;
	}

	/**
	 * 
	 * @param textures
	 * @param width
	 * @param height
	 * @return
	 * @throws Exception
	 */
	public static Bitmap[] scaleTextures(Bitmap[] textures, int width, int height) throws Exception {
		if (textures == null) {
			throw new Exception("textures to scale are null");
		}
		int counter = textures.length;
		for (int idx = 0; idx < counter; idx++) {
			// Replaces each entry in place and returns the same array; the unscaled originals are
			// not recycled here.
			textures[idx] = Bitmap.createScaledBitmap(textures[idx], width, height, true);
		}
		return textures;
	}

	/**
	 * 
	 * @param res
	 * @param resId
	 * @param options
	 * @param size
	 * @return
	 */
	public static Bitmap loadScaledBitmap(Resources res, int resId, BitmapFactory.Options options, int size) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
		// Only the width is compared: a 64x48 decode with size 128 becomes 128x128, while a 128x48
		// decode is returned unchanged. A null result from decodeResource is returned as null.
		if (bitmap != null && bitmap.getWidth() != size) {
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
			// The unscaled source is recycled right after scaling, so only the returned bitmap is
			// still usable.
			bitmap.recycle();
			return scaledBitmap;
		} else {
			return bitmap;
		}
	}

	/**
	 * 
	 * @param bitmap
	 * @return
	 */
	public static boolean isNull(Bitmap bitmap) {
		return bitmap == null;
	}

	/**
	 * 
	 * @param bitmap
	 * @return
	 */
	public static boolean isRecycled(Bitmap bitmap) {
		// A null bitmap counts as not recycled, so callers check isNull separately, as
		// recycleBitmap does.
		return (bitmap != null) && bitmap.isRecycled();
	}

	/**
	 * 
	 * @param bitmaps
	 * @return
	 */
	public static boolean isNull(Bitmap[] bitmaps) {
		// Returns true for a null or empty array or for one with any null entry; recycled entries
		// are not checked.
		if (bitmaps == null || bitmaps.length == 0) {
			return true;
		} else {
			for (Bitmap bitmap : bitmaps) {
				if (bitmap == null) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * 
	 * @param handler
	 * @param dialog
	 */
	public static void updateProgress(Handler handler, final ProgressDialog dialog) {
		// The increment runs later on the handler's thread, one step per call; the null check on
		// the dialog happens at that point, and a null dialog is skipped.
		handler.post(new Runnable() {
			public void run() {
				if (dialog != null) {
					dialog.incrementProgressBy(1);
				}
			}
		});
	}

	/**
	 * 
	 * @param context
	 * @param options
	 * @return
	 */
	public static Bitmap loadProperDragonColor(Context context, BitmapFactory.Options options) {
		DragonStatsData dragonStatsData = DragonMem.getDragonStats(context);
		int colorBase = dragonStatsData.getColorBase();
		int colorParts = dragonStatsData.getColorParts();
		// Builds the skin from the stored base and parts colors; only a null result falls back to
		// the emergency drawable, which is decoded with the caller's options.
		Bitmap texBitmap = Images.prepareDragoHunterTexture(context, colorBase, colorParts);
		if (texBitmap == null) {
			texBitmap = loadEmergencyColor(context, options);
		}
		return texBitmap;
	}

	/**
	 * Load the emergency color, that is determined by the switch on the
	 * valueColor.
	 * 
	 * @param context
	 * @param options
	 * @return
	 */
	private static Bitmap loadEmergencyColor(Context context, BitmapFactory.Options options) {
		int valueColor = DPSettGame.getDragonSkinColor(context);
		Bitmap bitmap;
		// The stored skin setting is compared with drawable resource ids; each listed id selects
		// one dragosnake color, and any other value gets green, the same as the board_hover case.
		switch (valueColor) {
		case R.drawable.board_disabled_normal:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dragosnake_black, options);
			break;
		case R.drawable.board_disabled_normal_2:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dragosnake_blue, options);
			break;
		case R.drawable.board_hover:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dragosnake_green, options);
			break;
		case R.drawable.board_normal:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dragosnake_purple, options);
			break;
		case R.drawable.board_normal_2:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dragosnake_red, options);
			break;
		default:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dragosnake_green, options);
			break;
		}
		return bitmap;
	}

	/**
	 * Recycle the bitmap.
	 * 
	 * @param bitmap
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		try {
			// Null and already recycled bitmaps are skipped, so calling this twice on the same
			// bitmap does not throw.
			if (!isNull(bitmap) && !isRecycled(bitmap)) {
				bitmap.recycle();
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Recycle the bitmaps.
	 * 
	 * @param items
	 */
	public static void recycleBitmaps(Bitmap[] items) {
		try {
			// A null array makes the loop throw; the exception is caught and printed, so nothing
			// is recycled and no exception reaches the caller.
			for (Bitmap item : items) {
				recycleBitmap(item);
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Recycle the bitmaps.
	 * 
	 * @param items
	 */
	public static void recycleBitmaps(ArrayList<Bitmap> items) {
		try {
			// Same as the array version: a null list throws inside the try, and the exception is
			// printed, not propagated.
			for (Bitmap item : items) {
				recycleBitmap(item);
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
}
