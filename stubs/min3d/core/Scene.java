// Stand-in for the min3d library (3D renderer): the objects on the scene and its camera.
package min3d.core;

import java.util.concurrent.CopyOnWriteArrayList;

import min3d.vos.CameraVo;

public class Scene {

	private final CopyOnWriteArrayList<Object3d> children = new CopyOnWriteArrayList<Object3d>();
	private CameraVo camera = new CameraVo();

	public void addChild(Object3d o) {
		if (!children.contains(o)) {
			children.add(o);
		}
	}

	public boolean removeChild(Object3d o) {
		return children.remove(o);
	}

	public CameraVo camera() {
		return camera;
	}

	/** Empties the scene for a new surface. */
	void reset() {
		children.clear();
		camera = new CameraVo();
	}

	void update() {
		for (Object3d o : children) {
			o.update();
		}
	}
}
