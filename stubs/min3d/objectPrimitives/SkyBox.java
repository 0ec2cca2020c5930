// Stand-in for the min3d library (3D renderer): a sky box with one texture per face (no mesh is built).
package min3d.objectPrimitives;

import min3d.core.Object3dContainer;
import min3d.vos.TextureVo;

public class SkyBox extends Object3dContainer {

	public enum Face {
		North, South, East, West, Up
	}

	private final TextureVo[] faces = new TextureVo[Face.values().length];

	public SkyBox(float size, int quality) {
	}

	public void replaceTexture(Face face, TextureVo texture) {
		faces[face.ordinal()] = texture;
	}

}
