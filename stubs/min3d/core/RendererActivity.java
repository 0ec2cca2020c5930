// Stand-in for the min3d library (3D renderer): an Activity with a GL view (nothing is drawn in it) whose scene
// is built by initScene() once resumed and updated by updateScene() every frame, from a Handler on the main looper.
package min3d.core;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class RendererActivity extends Activity {

	private static final int FRAME_MS = 40;

	public Scene scene;
	protected GLSurfaceView _glSurfaceView;

	private Renderer renderer;
	private boolean surfaceCreated;
	private final Handler frameHandler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		public void run() {
			if (!surfaceCreated) {
				surfaceCreated = true;
				renderer.onSurfaceCreated();
			} else {
				renderer.onDrawFrame();
			}
			frameHandler.postDelayed(this, FRAME_MS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_glSurfaceView = new GLSurfaceView(this);
		scene = new Scene();
		renderer = new Renderer(this, scene);
		onCreateSetContentView();
	}

	protected void onCreateSetContentView() {
		setContentView(_glSurfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		frameHandler.post(frame);
	}

	@Override
	protected void onPause() {
		super.onPause();
		frameHandler.removeCallbacks(frame);
		// the GL surface is lost when paused: the scene is built again on resume
		surfaceCreated = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		frameHandler.removeCallbacks(frame);
	}

	public void initScene() {
	}

	public void updateScene() {
	}
}
