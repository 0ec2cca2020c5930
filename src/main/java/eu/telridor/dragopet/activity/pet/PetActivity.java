/*
 * Serves as the abstract base for screens that render a 3D pet through min3d's RendererActivity.
 * onCreate loads display metrics and creates the vibrator controller. The onCreateSetContentView
 * hook inflates the subclass layout, sends touches on the scene layout to a CameraListener, puts
 * the GL surface view inside that layout and wires the zoom buttons. Subclasses supply the layout
 * ids, handler, main model and world.
 */
package eu.telridor.dragopet.activity.pet;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import eu.telridor.dragopet.game.core.CameraListener;
import eu.telridor.dragopet.game.core.SingleTouchZoomListener;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.dragopet.xmass.R;

import min3d.animation.AnimationObject3d;
import min3d.core.RendererActivity;

public abstract class PetActivity extends RendererActivity {

	// CONST
	protected final Handler handler = new Handler();

	// VIBRATOR
	protected VibratorController vibrator = null;

	// Camera Listener.
	protected CameraListener cameraListener = null;

	protected View loaderLayout = null;

	protected RelativeLayout sceneLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		DPUtil.loadMetrics(this);
		vibrator = new VibratorController(getApplicationContext());
	}

	@Override
	protected void onCreateSetContentView() {
		setContentView(getLayoutId());
		// This stays null if the subclass layout has no scene_loader_layout.
		loaderLayout = findViewById(R.id.scene_loader_layout);
		// Init Camera listener.
		cameraListener = new CameraListener(this);
		
		// getSceneLayoutId must name a RelativeLayout inside getLayoutId's layout. Otherwise the
		// cast or the calls below fail.
		sceneLayout = (RelativeLayout) findViewById(getSceneLayoutId());
		sceneLayout.setOnTouchListener(cameraListener);
		// The renderer's surface view is added as a child of the scene layout, so the 3D view
		// draws inside that area.
		sceneLayout.addView(_glSurfaceView);
		initSingleTouchZoom();
	}

	@Override
	protected void onResume() {
		super.onResume();		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}	

	/**
	 * Inits the single touch listener for zoom.
	 */
	private void initSingleTouchZoom() {
		final SingleTouchZoomListener singleTouchListener = new SingleTouchZoomListener(this);
		ViewGroup zoomButtonsLayout = (ViewGroup) findViewById(R.id.zoom_buttons_layout);
		zoomButtonsLayout.setVisibility(View.VISIBLE);
		Button zoomPlus = (Button) findViewById(R.id.button_zoom_plus);
		zoomPlus.setOnTouchListener(singleTouchListener);
		Button zoomMinus = (Button) findViewById(R.id.button_zoom_minus);
		zoomMinus.setOnTouchListener(singleTouchListener);		
	}

	public abstract Handler getHandler();

	public abstract int getLayoutId();

	public abstract int getSceneLayoutId();

	public abstract AnimationObject3d getMainModel();

	public abstract World getWorld();
}
