// Stand-in for the min3d library (3D renderer): the textures of an object.
package min3d.core;

import java.util.ArrayList;

import min3d.vos.TextureVo;

public class TextureList {

	private final ArrayList<TextureVo> list = new ArrayList<TextureVo>();

	public void add(TextureVo t) {
		list.add(t);
	}

	/** Puts the texture in the first slot, replacing the one that was there. */
	public void addReplace(TextureVo t) {
		if (list.isEmpty()) {
			list.add(t);
		} else {
			list.set(0, t);
		}
	}

	public TextureVo get(int index) {
		return list.get(index);
	}

	public int size() {
		return list.size();
	}

	public void clear() {
		list.clear();
	}
}
