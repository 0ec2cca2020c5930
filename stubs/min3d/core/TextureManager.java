// Stand-in for the min3d library (3D renderer): registers texture ids; nothing is uploaded to GL.
package min3d.core;

import java.util.HashSet;

import android.graphics.Bitmap;

public class TextureManager {

	private final HashSet<String> ids = new HashSet<String>();

	public synchronized void addTextureId(Bitmap bitmap, String id, boolean generateMipMap) {
		ids.add(id);
	}

	public void addTextureId(Bitmap bitmap, String id) {
		addTextureId(bitmap, id, false);
	}

	public synchronized boolean contains(String id) {
		return ids.contains(id);
	}
}
