// Stand-in for the min3d library (3D renderer): the shared texture manager.
package min3d;

import min3d.core.TextureManager;

public class Shared {

	private static final TextureManager textureManager = new TextureManager();

	public static TextureManager textureManager() {
		return textureManager;
	}
}
