package eu.telridor.dutils.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

/**
 * Provide a class of {@link Bitmap} utilities.
 * 
 */
public class Bitmaps {

	/***
	 * Core methods
	 ***/

	/**
	 * @param bitmap
	 * @return True if bitmap is neither null or recycled
	 */
	public static boolean isValid(Bitmap bitmap) {
		return bitmap != null && !bitmap.isRecycled();
	}

	/**
	 * @param bitmaps
	 * @return True if all bitmaps are valid neither null or recycled
	 */
	public static boolean areValid(Bitmap[] bitmaps) {
		// A null or empty array counts as invalid, not as valid.
		if (Common.isNullOrEmpty(bitmaps)) {
			return false;
		}

		boolean ret = true;
		for (Bitmap bitmap : bitmaps) {
			// Stops at the first null or recycled entry.
			ret = isValid(bitmap);
			if (!ret) {
				break;
			}
		}
		return ret;
	}

	/**
	 * @param bitmap
	 *            to recycle
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		// Errors are caught as well as exceptions, so nothing escapes this call.
		try {
			// Null and already recycled bitmaps are skipped, so a repeated call does nothing.
			if (isValid(bitmap)) {
				bitmap.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error re) {
			re.printStackTrace();
		}
	}

	/**
	 * @param bitmaps
	 *            to recycle
	 */
	public static void recycleBitmaps(Bitmap[] bitmaps) {
		try {
			if (!Common.isNullOrEmpty(bitmaps)) {
				for (Bitmap bitmap : bitmaps) {
					recycleBitmap(bitmap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error re) {
			re.printStackTrace();
		}
	}

	/**
	 * Load a scaled image.
	 * 
	 * @param res
	 *            , the {@link Resources} from were load the bitmap
	 * @param resId
	 *            , the resource id of the image data
	 * @param opts
	 *            , the options (<code>Options</code>)
	 * @param dimen
	 *            , the width and height of the final bitmap
	 * @return A new bitmap with desired dimensions.
	 */
	public static Bitmap loadScaledBitmap(Resources res, int resId,
			Options opts, int dimen) {
		// The target is square: dimen is used for both width and height.
		return loadScaledBitmap(res, resId, opts, dimen, dimen);
	}

	/**
	 * Load a scaled image.
	 * 
	 * @param res
	 *            , the {@link Resources} from were load the bitmap
	 * @param resId
	 *            , the resource id of the image data
	 * @param opts
	 *            , the options (<code>Options</code>)
	 * @param width
	 *            , the width of the final bitmap
	 * @param height
	 *            , the height of the final bitmap
	 * @return A new bitmap with desired dimensions.
	 */
	public static Bitmap loadScaledBitmap(Resources res, int resId,
			Options opts, int width, int height) {
		Bitmap tempBitmap = BitmapFactory.decodeResource(res, resId, opts);
		Bitmap bitmap;

		// The decoded bitmap is returned as is when decoding fails (null) or it already has the
		// target size.
		if (null == tempBitmap || tempBitmap.getWidth() == width
				&& tempBitmap.getHeight() == height) {
			bitmap = tempBitmap;
		} else {
			// This scales without keeping the aspect ratio, and filter true smooths the result.
			// The size check above matters, because a same-size request may give back the source
			// itself, which the recycle would then destroy.
			bitmap = Bitmap.createScaledBitmap(tempBitmap, width, height, true);
			tempBitmap.recycle();
		}
		return bitmap;
	}
}
