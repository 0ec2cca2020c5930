/*
 * Static bitmap helpers: a dimension lookup in pixels, a resource decode that subsamples by powers
 * of two to stay near a requested size, an asset loader that closes its stream, and two calls
 * passed straight to DPBitmaps.
 */
package eu.telridor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import eu.telridor.dragopet.DPBitmaps;

public class Bitmaps {

	public static int getDimensionSize(Context context, int dimenResId) {
		return context.getResources().getDimensionPixelSize(dimenResId);
	}

	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight; no pixels are decoded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		int sampleSize = 1;
		// Doubles the sample size while both halved sides still reach the request, so the result
		// stays at or above it where the source was big enough; 2000x1000 asked as 400x300 stops
		// at 2, giving 1000x500.
		while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * Loads a bitmap from the given asset path.
	 */
	public static Bitmap loadBitmap(Context context, String path, BitmapFactory.Options options) throws IOException {
		InputStream is = context.getAssets().open(path);
		try {
			// The finally closes the stream whether decoding returns or throws.
			return BitmapFactory.decodeStream(is, null, options);
		} finally {
			is.close();
		}
	}

	public static BitmapFactory.Options getBitmapOptions8888() {
		return DPBitmaps.getBitmapOptions8888();
	}

	/**
	 * Cuts count frames of the given size, side by side from (sx, sy).
	 */
	public static Bitmap[] loadSprites(Bitmap sheet, int count, int sx, int sy, int width, int height) {
		return DPBitmaps.loadTextures(sheet, count, sx, sy, width, height);
	}
}
