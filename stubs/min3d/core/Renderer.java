// Stand-in for the min3d library's renderer (3D renderer, no GL): builds and updates the scene frame by frame,
// and takes the screen shot the game asks for through TAKE_SCREENSHOT.
package min3d.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import eu.telridor.dragopet.utilities.DPUtil;

public class Renderer {

	public static boolean TAKE_SCREENSHOT = false;

	// A GL without a surface: every call does nothing, so a screen shot reads blank pixels.
	private static final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					return null;
				}
			});

	private final RendererActivity activity;
	private final Scene scene;

	Renderer(RendererActivity activity, Scene scene) {
		this.activity = activity;
		this.scene = scene;
	}

	void onSurfaceCreated() {
		scene.reset();
		activity.initScene();
	}

	void onDrawFrame() {
		activity.updateScene();
		scene.update();
		if (TAKE_SCREENSHOT) {
			DPUtil.screenShot(gl);
			TAKE_SCREENSHOT = false;
		}
	}
}
