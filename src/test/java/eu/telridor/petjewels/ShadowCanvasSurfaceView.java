package eu.telridor.petjewels;

import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** A surface whose holder gives a canvas to draw on, as a device's does. */
@Implements(SurfaceView.class)
public class ShadowCanvasSurfaceView extends ShadowSurfaceView {

	/**
	 * There is one holder for each shadow, so every getHolder() call gives the same holder. Each
	 * lock gives a new canvas with no bitmap behind it, so nothing drawn is kept.
	 */
	private final SurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			return new Canvas();
		}
	};

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	/** The same for the GL view of the 3D stand-in, which is never paused or resumed in tests. */
	@Implements(GLSurfaceView.class)
	public static class GL extends ShadowCanvasSurfaceView {
		@Implementation
		protected void onPause() {
		}

		@Implementation
		protected void onResume() {
		}
	}
}
