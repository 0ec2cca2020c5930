/*
 * Caches decoded bitmaps in a map from file name to a JniBitmapHolder, which keeps the pixels
 * natively and hands back a Bitmap on request. On a miss, a lookup decodes the asset and stores
 * the result. When the native library cannot be linked, or any other throwable occurs, methods
 * print it and fall back to an uncached load. Dragon textures share the same map, but only one
 * texture with the DragonTextureId_ prefix is kept at a time.
 */
package eu.telridor.dragopet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.jni.bitmap_operations.JniBitmapHolder;

import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.utilities.Images;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class BitmapManagerImpl implements BitmapManager {
	/**
	 * Entries are released with freeBitmap when they are taken out through remove or
	 * removeDragonTexture.
	 */
	private final Map<String, JniBitmapHolder> bitmaps;

	public BitmapManagerImpl() {
		super();

		bitmaps = new HashMap<String, JniBitmapHolder>();
	}

	@Override
	public void showContent(Context ctx) {
		try {
			Set<String> keys = bitmaps.keySet();
			Log.e("textures", "----> content | keys:");
			for(String key : keys)
				Log.e("textures", "key=" + key);

			Log.e("textures", "----> content | bitmaps:");
			// Each key is fetched back through getBitmap, which may reload the asset if its holder
			// yields null; nothing further is logged.
			for(String key : keys)
				getBitmap(key, ctx);
		} catch(Exception e) {
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		}
	}

	private void addDragonTexture(String fileName, Bitmap texture) {
		try {
			// The first texture stored under a name is kept, and a repeat call with the same name
			// is ignored.
			if(hasBitmap(fileName)) {
				return;
			}
		}
		catch(UnsatisfiedLinkError e1) {
			e1.printStackTrace();
			return;
		}

		try {
			bitmaps.put(fileName, new JniBitmapHolder(texture));
		} catch(UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	@Override
	public void removeDragonTexture() {
		try {
			LinkedList<String> cache = new LinkedList<String>();
			Set<String> keys = bitmaps.keySet();
			JniBitmapHolder holder;
			// collect first, remove afterwards, so the key set is not modified while iterating
			for(String k : keys) {
				if(k.startsWith("DragonTextureId_")) {
					cache.add(k);
				}
			}
			while(!cache.isEmpty()) {
				String key = cache.poll();
				holder = bitmaps.remove(key);
				holder.freeBitmap();
			}
		} catch(Error e) {
			e.printStackTrace();
		} catch(Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public Bitmap getDragonTexture(String fileName, Context ctx, DragonStadium stadium, int dragonBaseNr, int dragonPartsNr) {
		Bitmap bmp = null;
		Bitmap temp = null;
		try {
			try {
				if(!hasBitmap(fileName)) {
					// Evicting every prefixed texture before building the new one keeps a single
					// dragon texture in memory; fileName needs the DragonTextureId_ prefix to be
					// evicted later.
					removeDragonTexture();
					bmp = Images.prepareTexture(ctx, stadium, dragonBaseNr, dragonPartsNr);
					addDragonTexture(fileName, bmp);
					return bmp;
				}
			}
			catch(UnsatisfiedLinkError e1) {
				// Without the native library the texture is rebuilt on every call and never
				// cached.
				e1.printStackTrace();
				return Images.prepareTexture(ctx, stadium, dragonBaseNr, dragonPartsNr);
			}
			try {
				temp = bitmaps.get(fileName).getBitmap();
				// A holder that yields null is treated as a miss, and the texture is rebuilt.
				if(temp == null) {
					bmp = Images.prepareTexture(ctx, stadium, dragonBaseNr, dragonPartsNr);
					addDragonTexture(fileName, bmp);
				}
				else {
					bmp = temp;
				}

				return bmp;
			}
			catch(UnsatisfiedLinkError e1) {
				e1.printStackTrace();
				return loadAssetBitmap(ctx, fileName);
			}
		} catch(Exception e1) {
			e1.printStackTrace();
		} catch(Error e1) {
			e1.printStackTrace();
		}

		bmp = Images.prepareTexture(ctx, stadium, dragonBaseNr, dragonPartsNr);
		return bmp;
	}

	@Override
	public Bitmap getBitmap(String fileName, Context ctx) {
		Bitmap bmp = null, temp;
		try {
			try {
				// On a miss, the asset is decoded and stored; bmp is already a Bitmap, so the
				// private add(String, Bitmap) overload is chosen.
				if(!hasBitmap(fileName)) {
					bmp = loadAssetBitmap(ctx, fileName);
					add(fileName, bmp);
					return bmp;
				}
			}
			catch(UnsatisfiedLinkError e) {
				e.printStackTrace();
				return loadAssetBitmap(ctx, fileName);
			}
			try {
				temp = bitmaps.get(fileName).getBitmap();
				if(temp == null) {
					bmp = loadAssetBitmap(ctx, fileName);
					add(fileName, bmp);
				}
				else {
					bmp = temp;
				}

				return bmp;
			}
			catch(UnsatisfiedLinkError e) {
				e.printStackTrace();
				return loadAssetBitmap(ctx, fileName);
			}
		} catch(Exception e1) {
			e1.printStackTrace();
		} catch(Error e1) {
			e1.printStackTrace();
		}

		// Any unexpected exception or error ends here with a plain, uncached asset load.
		bmp = loadAssetBitmap(ctx, fileName);
		return bmp;
	}

	@Override
	public void add(String fileName, Context ctx) {
		Bitmap bmp = null;

		try {
			try {
				// Names already cached are left untouched, so this never refreshes an entry;
				// replace does that.
				if(hasBitmap(fileName)) {
					return;
				}
			}
			catch(UnsatisfiedLinkError e1) {
				e1.printStackTrace();
				return;
			}

			try {
				bmp = loadAssetBitmap(ctx, fileName);
				bitmaps.put(fileName, new JniBitmapHolder(bmp));
			}
			catch(UnsatisfiedLinkError e1) {
				e1.printStackTrace();
			}
		} catch(Exception e) {
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		}
	}

	@Override
	public void remove(String fileName) {
		JniBitmapHolder holder;

		try {
			if(hasBitmap(fileName)) {
				holder = bitmaps.remove(fileName);
				// Frees the native copy once the map entry is gone.
				holder.freeBitmap();
			}
		} catch(Error e) {
			e.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void removeAll(ArrayList<String> free) {
	}

	@Override
	public void removeAll() {
		// iterate over a copy, since remove() modifies the map
		ArrayList<String> keys = new ArrayList<String>(bitmaps.keySet());

		for(String key : keys)
			remove(key);
	}

	@Override
	public void replace(String fileName, Bitmap newBmp) {
		if(hasBitmap(fileName)) {
			remove(fileName);
		}

		// Because newBmp is a Bitmap, this resolves to the private add(String, Bitmap), which
		// stores the given image rather than loading the asset.
		add(fileName, newBmp);
	}

	@Override
	public Bitmap loadAssetBitmap(Context ctx, String fileName) {
		Bitmap bmp = null;

		try {
			InputStream is = ctx.getAssets().open(fileName);
			// Yields null when the asset cannot be opened (the IOException is printed) or when
			// BitmapFactory cannot decode it.
			bmp = BitmapFactory.decodeStream(is, null, DPBitmaps.getBitmapOptions8888());
			is.close();
		} catch(IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}

	@Override
	public Bitmap loadResourceBitmap(Context ctx, int bmpResId) {
		return BitmapFactory.decodeResource(ctx.getResources(), bmpResId);
	}

	@Override
	public Bitmap scaleBitmap(String fileName, int newWidth, int newHeight) {
		return null;
	}

	@Override
	public Bitmap cropBitmap(String fileName, int x, int y, int width, int height) {
		return null;
	}

	@Override
	public boolean hasBitmap(String fileName) {
		return bitmaps.containsKey(fileName);
	}

	/**
	 * Stores a ready bitmap without loading anything, and is ignored when the name is already
	 * present.
	 */
	private void add(String fileName, Bitmap bmp) {
		if(!hasBitmap(fileName)) {
			bitmaps.put(fileName, new JniBitmapHolder(bmp));
		}
	}
}
