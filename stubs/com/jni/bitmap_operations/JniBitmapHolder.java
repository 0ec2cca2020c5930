// Stand-in for the JniBitmapOperations library (native bitmap store): keeps its own copy of the pixels
// in a Java Bitmap and hands out a fresh copy on each getBitmap(), as the native store does.
package com.jni.bitmap_operations;

import android.graphics.Bitmap;

public class JniBitmapHolder {

	private Bitmap stored;

	public JniBitmapHolder(Bitmap bitmap) {
		stored = bitmap.copy(bitmap.getConfig(), false);
	}

	public Bitmap getBitmap() {
		return stored == null ? null : stored.copy(stored.getConfig(), true);
	}

	public void freeBitmap() {
		if (stored != null) {
			stored.recycle();
			stored = null;
		}
	}
}
